/*
 * Declares an AppCompatActivity subclass whose initView method has an empty body.
 */
package com.belrirel

import android.support.v7.app.AppCompatActivity

class JavaActivity : AppCompatActivity() {

	fun initView() {
	}
}
