package push.a4s

// The A4S components OptA4SMain registers; the code gives them no members.

class A4SRegistration

class A4SCallbacks

class A4SConfig

class A4SInitializer
