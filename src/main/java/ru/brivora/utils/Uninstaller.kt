/*
 * Activity with no layout of its own that, on creation, asks the system to uninstall this app
 * through ACTION_DELETE on a package: URI, then finishes at once.
 */
package ru.brivora.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class Uninstaller: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uninstall()
        finish()
    }

    private fun uninstall() {
        val packageUri = Uri.fromParts("package", applicationContext.applicationInfo.packageName, null)
        val uninstallIntent = Intent(Intent.ACTION_DELETE, packageUri)
        startActivity(uninstallIntent)
    }
}
