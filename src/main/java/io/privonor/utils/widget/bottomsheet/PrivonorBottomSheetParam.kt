package io.privonor.utils.widget.bottomsheet

import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * What [PrivonorBottomSheet] shows: its header image (from a Uri, else a resource, else none), title and
 * description, two actions with the colour of the primary one, whether each closes the sheet, and whether
 * the user may cancel it.
 */
data class PrivonorBottomSheetParam(
    val imageUri: Uri?,
    @DrawableRes val imageResource: Int?,
    val title: String?,
    val description: String?,
    val primaryActionTitle: String?,
    @ColorInt val primaryColor: Int,
    val primaryAction: () -> Unit,
    val dismissOnPrimary: Boolean,
    val secondaryActionTitle: String?,
    val secondaryAction: () -> Unit,
    val dismissOnSecondary: Boolean,
    val cancelable: Boolean,
    val onDismiss: (() -> Unit)?,
)
