/*
 * Lists every show from Shows.all in a RecyclerView whose adapter is kept across resumes. Each
 * onResume hops to the background executor, which builds the adapter the first time and otherwise
 * schedules a refresh. All work on the RecyclerView is posted back to its own thread. Row holders
 * get the hosting activity, so a tapped row can open that show's screen.
 */
package com.telnenor.official.ui.show

import android.app.Activity
import android.databinding.DataBindingComponent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telnenor.official.AppExecutors
import com.telnenor.official.R
import com.telnenor.official.binding.FragmentDataBindingComponent
import com.telnenor.official.databinding.ShowListItemBinding
import com.telnenor.official.di.Injectable
import com.telnenor.official.ui.show.shows.Shows
import com.telnenor.official.util.Connection
import com.telnenor.official.util.bindView

import javax.inject.Inject

class ShowListFragment : Fragment(), Injectable {
    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var connection: Connection

    private val recyclerView: RecyclerView by bindView(R.id.show_recycler_view)

    private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    /**
     * Nullable so that a resume can tell whether the adapter exists yet, and kept in the fragment
     * so it outlives the view.
     */
    private var showsAdapter: ShowListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_show_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The null check and the construction run on the background executor, while every change
        // to the RecyclerView is posted to the view's thread.
        appExecutors.backgroundThread.execute {
            if (showsAdapter == null) {
                // The first resume builds the adapter; later resumes refresh it.
                showsAdapter = ShowListAdapter()
                // Setting the adapter is posted because views may only be changed on their own
                // thread.
                recyclerView.post {
                    recyclerView.adapter = showsAdapter
                }
            } else {
                recyclerView.post {
                    // A recreated view has no adapter yet, so the kept one is set on it.
                    if (recyclerView.adapter == null) recyclerView.adapter = showsAdapter
                    // Rebinds all rows, so items bound before the pause are redrawn from the list.
                    showsAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        fun newInstance() : ShowListFragment {
            return ShowListFragment()
        }
    }

    private inner class ShowListAdapter
    internal constructor() : RecyclerView.Adapter<ShowItemViewHolder>() {

        // Read once when the adapter is built, and every later refresh reads this same reference.
        val shows = Shows.all

        override fun onBindViewHolder(holder: ShowItemViewHolder, position: Int) {
            val show = shows[position]
            holder.bindShow(show)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowItemViewHolder {
            // The cast fails if the fragment has no activity when a row is created.
            val activity = this@ShowListFragment.activity as Activity
            val binding = DataBindingUtil.inflate<ShowListItemBinding>(
                    LayoutInflater.from(context),
                    R.layout.show_list_item,
                    parent,
                    false,
                    dataBindingComponent)
            return ShowItemViewHolder(activity, binding)
        }

        override fun getItemCount(): Int = shows.size

    }
}
