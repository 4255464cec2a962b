package app.card6

import androidx.recyclerview.widget.LinearSnapHelper

/**
 * Adds no members, so all behaviour (snapping the list to its items) comes from LinearSnapHelper.
 */
class CardSpacingDecoration : LinearSnapHelper()
