/*
 * Empty Hilt module in the singleton component; it declares no bindings.
 */
package ru.brivora.app.modules

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
class Bindings {

}
