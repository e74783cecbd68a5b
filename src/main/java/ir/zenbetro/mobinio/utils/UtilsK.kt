/*
 * Inflates a badge layout and places it on one item of a BottomNavigationView. The function finds
 * the menu view as the navigation's first child and then finds the item at the given position. The
 * badge is attached only when that item is found, but the inflated view is returned either way.
 */
package ir.zenbetro.mobinio.utils

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.zenbetro.mobinio.R

fun addBadgeK(position:Int,navigation: BottomNavigationView,activity: Activity): View? {
    //Add BadgeView to the specific BottomNavigationItem
    val v = navigation.getChildAt(0)
    val bottomNavigationMenuView = when(v){
        is BottomNavigationMenuView -> v
        else -> null
    }
    // An out-of-range position makes getChildAt return null, so the badge is not attached.
    val itemPosition=bottomNavigationMenuView?.getChildAt(position)
    val itemView:BottomNavigationItemView? = when(itemPosition){
        is BottomNavigationItemView -> itemPosition
        else -> null
    }
    val badgeLayout =
        LayoutInflater.from(activity).inflate(R.layout.badge_layout, bottomNavigationMenuView as ViewGroup?, false)
    val bottomNavigationParams = badgeLayout!!.layoutParams
    val layoutParams = FrameLayout.LayoutParams(bottomNavigationParams)
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL
    // The margins are raw ints and therefore pixels, not dp.
    layoutParams.topMargin = 8
    layoutParams.leftMargin = 8
    if (itemView!=null)
        itemView.addView(badgeLayout, layoutParams)
    return badgeLayout
}
