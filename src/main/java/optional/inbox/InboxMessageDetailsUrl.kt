/*
 * Holds the inbox details URL prefix and its message parameter key.
 */
package optional.inbox

class InboxMessageDetailsUrl {
    val urlPrefix = "app://inbox/details"
    val urlMessageParameterKey = "msg"
}
