// Stand-in for a networking library's internal wrapper around a ResponseSource that R8 merged into
// app.subscriptions.DelegatingLambda (its last case builds one); no public equivalent is known.
package streams

import sources.ResponseSource

class ResponseFlow(val source: ResponseSource)
