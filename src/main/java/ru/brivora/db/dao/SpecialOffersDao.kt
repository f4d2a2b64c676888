/*
 * Gives ORMLite data access to SpecialOffer rows, declaring Void as the id type, with only the
 * base DAO operations.
 */
package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource
import ru.brivora.domain.SpecialOffer

class SpecialOffersDao(connectionSource: ConnectionSource) : BaseDaoImpl<SpecialOffer, Void>(
        connectionSource,
        SpecialOffer::class.java) {
}
