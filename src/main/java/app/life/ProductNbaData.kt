package app.life

/** The recommended-product block (ClickHandler3's name for it). */
typealias ProductNbaData = ProductNBA
