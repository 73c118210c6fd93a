package app.telecom

/** The non-member header's picture row (NoneFetAdapter's ImageViewHolder), as ClickAction names it. */
typealias FavoriteSectionHolder = app.home.ImageViewHolder
