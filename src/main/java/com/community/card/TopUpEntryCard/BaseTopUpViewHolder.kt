/*
 * Common base type so TopUpEntryAdapter can hold both kinds of top-up holder.
 */
package com.community.card.TopUpEntryCard

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class BaseTopUpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
