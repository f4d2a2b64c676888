/*
 * Binds the default content holder to the application context for Hilt injection, adding no
 * behaviour.
 */
package ru.brivora.content

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import ru.brivora.db.dao.ContentDao
import javax.inject.Inject

class ContentHolderImpl @Inject constructor(@ApplicationContext context: Context, contentDao: ContentDao) :
    ContentHolderDefaultImpl(context, contentDao)
