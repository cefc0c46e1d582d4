package data

/** Injected into LoginFragment; no member of it is called. */
class DataFactory
