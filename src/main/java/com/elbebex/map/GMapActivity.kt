/*
 * Shows the map screen with a dark action bar and the map title, passing the launching intent's
 * extras to WifiMapFragment.
 */
package com.elbebex.map

import android.os.Bundle
import belvodor.app.ActionBarHost

class GMapActivity : ActionBarHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarDarkTheme()
        setTitle(R.string.map_title)
        addFragment(WifiMapFragment::class.java.name, intent.extras, false)
    }
}
