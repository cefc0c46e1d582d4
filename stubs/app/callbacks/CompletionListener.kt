// Stand-in for a library completion callback that MultiHandler implements without overriding any
// member (R8 merged its implementations away).
package app.callbacks

interface CompletionListener
