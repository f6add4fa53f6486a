/*
 * Declares an empty class with no members, which OptA4SInbox takes as a constructor argument.
 */
package optional.a4s.inbox

class OptA4SInboxMessageRetriever
