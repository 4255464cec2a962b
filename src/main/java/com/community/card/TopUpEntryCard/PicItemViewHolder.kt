/*
 * Plain holder for the image views that PicBannerAdapter builds in code.
 */
package com.community.card.TopUpEntryCard

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PicItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
