// Stand-in for kotlinx.coroutines' internal ChildHandle (the link from a job to its parent), as
// ActionCallback's merged branch names it.
package jobs

import kotlinx.coroutines.Job

interface ParentJob {
    val parent: Job?
}
