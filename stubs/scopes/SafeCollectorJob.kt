// Stand-in for kotlinx.coroutines' internal ScopeCoroutine (a job that stands for its parent when
// a flow checks where an emission comes from), as ActionCallback's merged branch names it.
package scopes

import kotlinx.coroutines.Job

interface SafeCollectorJob : Job
