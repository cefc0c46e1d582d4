package app.http

import C9.g_2
import x9.A_2
import x9.N_2
import x9.z_2

class ProceedInterceptor : A_2 {
    override fun intercept(chain: z_2): N_2 {
      // The cast assumes every chain passed in is a g_2; any other implementation throws
      // ClassCastException here.
      val ic = chain as g_2
        return ic.b(ic.e)
    }
}
