/*
 * Shows featured products in a list and opens a tapped product's link in whatever app can view it.
 * onCreate gets the view model from the injected factory and builds the adapter once. onCreateView
 * puts that adapter on a fresh RecyclerView, and onViewCreated feeds each new product list from
 * the view model into it. The fragment is itself the adapter's click listener, so taps come back
 * to onProductClicked. Injection must fill viewModelFactory before onCreate runs.
 */
package com.telnenor.official.ui.shop

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingComponent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telnenor.official.R
import com.telnenor.official.binding.FragmentDataBindingComponent
import com.telnenor.official.di.Injectable
import com.telnenor.official.model.FeaturedProduct

import javax.inject.Inject

class ShopFragment : Fragment(), Injectable, FeaturedProductClickListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ShopViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var productAdapter: FeaturedProductAdapter
    /**
     * Built with the fragment itself and handed to the adapter for inflating its rows.
     */
    private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    companion object {
        fun newInstance() : ShopFragment {
            return ShopFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ShopViewModel::class.java)
        // Built once per fragment instance, so the same adapter and its items outlive a recreated
        // view.
        productAdapter = FeaturedProductAdapter(this, dataBindingComponent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.framgent_shop, container, false)
        recyclerView = view.findViewById(R.id.shop_recycler)
        // Each new view gets the kept adapter, which still holds the last list it was given.
        recyclerView.adapter = productAdapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is the lifecycle owner, so a recreated view's observer replaces the old one.
        viewModel.featuredProductLiveData.observe(viewLifecycleOwner, Observer { featuredProducts -> productAdapter.replace(featuredProducts) })
    }

    override fun onProductClicked(product: FeaturedProduct) {
        // ACTION_VIEW lets the system pick the handler, and if no installed app can view the link,
        // startActivity throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(product.linkUrlString))
        startActivity(intent)
    }
}
