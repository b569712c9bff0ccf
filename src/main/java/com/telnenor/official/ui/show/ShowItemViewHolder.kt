/*
 * Holds one show row's binding and, once bound, opens that show's screen on tap, passing the
 * number Shows gives for it.
 */
package com.telnenor.official.ui.show

import android.app.Activity
import android.support.v7.widget.RecyclerView

import com.telnenor.official.databinding.ShowListItemBinding
import com.telnenor.official.ui.show.shows.InfoWarShow
import com.telnenor.official.ui.show.shows.Shows

class ShowItemViewHolder constructor(
        private val activity: Activity,
        private val binding: ShowListItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set by bindShow before the click listener exists, so a click never reads it unset.
     */
    private lateinit var show: InfoWarShow

    fun bindShow(infoWarShow: InfoWarShow) {
        this.show = infoWarShow
        binding.show = infoWarShow
        binding.root.setOnClickListener {
            // Reads the field when the click happens, so after the row is rebound, a tap follows
            // the newest show.
            ShowActivity.invoke(activity, Shows.number(this.show))
        }
    }
}
