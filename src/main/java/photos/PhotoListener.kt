package photos

/** Injected into PhotoFragment (HiltBaseFragment kind 25); no member of it is called. */
class PhotoListener
