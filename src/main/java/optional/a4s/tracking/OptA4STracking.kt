package optional.a4s.tracking

/** A4S tracking: registered by OptA4SMain; the code gives it no members. */
class OptA4STracking
