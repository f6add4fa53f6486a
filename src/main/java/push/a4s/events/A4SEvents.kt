package push.a4s.events

// The A4S event components OptA4SMain registers; the code gives them no members.

class A4SMessageHandler

class A4SPushEvents

class A4STrackingEvents
