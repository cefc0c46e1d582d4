// Stand-in for a networking library's internal response source type that R8 merged into
// app.subscriptions.DelegatingLambda (its last case); no public equivalent is known.
package sources

interface ResponseSource
