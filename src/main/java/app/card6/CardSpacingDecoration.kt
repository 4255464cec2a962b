package app.card6

import androidx.recyclerview.widget.b0_2

/**
 * Adds no members, so all spacing behaviour comes from b0_2.
 */
class CardSpacingDecoration : b0_2()
