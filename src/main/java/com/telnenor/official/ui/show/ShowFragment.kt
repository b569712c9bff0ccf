/*
 * Injectable fragment that overrides nothing, so it shows no view of its own.
 */
package com.telnenor.official.ui.show

import android.support.v4.app.Fragment

import com.telnenor.official.di.Injectable

class ShowFragment : Fragment(), Injectable {

}
