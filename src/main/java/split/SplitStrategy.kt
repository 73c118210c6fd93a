package split

import app.model2.LoadingHelper

/**
 * Where a LoadingHelper splitter (kind 0) cuts its input: at each [separator]. One made for a
 * pooling helper (kind 8) names that helper as its [owner] and cuts nothing.
 */
class SplitStrategy private constructor(val separator: Char?, val owner: LoadingHelper?) {
    constructor(separator: Char) : this(separator, null)
    constructor(owner: LoadingHelper) : this(null, owner)
}
