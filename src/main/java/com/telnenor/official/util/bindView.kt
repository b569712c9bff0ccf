package com.telnenor.official.util

import android.support.v4.app.Fragment
import android.view.View

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment property that finds its view by id in the fragment's view. The view is looked up
 * again when the fragment's view has been recreated.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = FragmentViewBinding(id)

private class FragmentViewBinding<V : View>(private val id: Int) : ReadOnlyProperty<Fragment, V> {
    private var root: View? = null
    private var view: V? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): V {
        val current = thisRef.view
        // Identity check: a recreated view hierarchy drops the cached view.
        if (current == null || current !== root) {
            root = current
            // Throws when the fragment has no view, or when the id is not in it.
            view = current?.findViewById(id)
                    ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }
        return view!!
    }
}
