/*
 * Carries the texts and flag of a failed transfer as a TorroLioState. Equality covers all four
 * fields, with a matching hash and string form, so two errors with the same content compare equal.
 */
package app.torrolio

class ErrorInfo(
  val title: String,
  val content: String,
  val trackItemName: String,
  val isBackToInfo: Boolean
) : TorroLioState() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ErrorInfo) return false
    return title == other.title &&
      content == other.content &&
      trackItemName == other.trackItemName &&
      isBackToInfo == other.isBackToInfo
  }

  /**
   * The 31-multiplier chain folds every field compared in equals, so equal errors always hash
   * alike.
   */
  override fun hashCode(): Int =
    ((title.hashCode() * 31 + content.hashCode()) * 31 + trackItemName.hashCode()) * 31 + isBackToInfo.hashCode()

  override fun toString(): String =
    "Error(title=$title, content=$content, trackItemName=$trackItemName, isBackToInfo=$isBackToInfo)"
}
