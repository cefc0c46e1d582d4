package app.chat

 data class Resource(
    val status: ResultStatus,
    val data: Any?,
) {

    /**
     * The throwable is not kept, so this gives ERROR status with null data.
     */
    constructor(throwable: Throwable) : this (ResultStatus.ERROR,  null)

    // 2 marks a success, any other value a loading state
    constructor(data: Any?, status: Int) : this(
        when (status) {
            2 -> ResultStatus.SUCCESS
            else -> ResultStatus.LOADING
        } ,data )

}
