// Stand-in for the enum switch table R8 outlined from Tink's KeyTemplate (com.google.crypto.tink),
// named by TaggedWrapper.newKeysetWrapper: it maps the 1-based number of an output prefix constant
// to the ordinal the switch reads.
package app.crypto.support

object EnumOrdinals {
    fun ordinal(constant: Int): Int = constant - 1
}
