package flavor.account

/** Registered by ExtAccountServiceModule; this flavor adds nothing to the account screen. */
class AccountServiceHandler
