package app.http

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class ProceedInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
      // The cast assumes every chain passed in is a RealInterceptorChain; any other
      // implementation throws ClassCastException here.
      val ic = chain as RealInterceptorChain
        return ic.proceed(ic.request())
    }
}
