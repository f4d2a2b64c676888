/*
 * Gives ORMLite data access to ProductProperty rows keyed by Long, adding no methods beyond the
 * base DAO.
 */
package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource
import ru.brivora.domain.ProductProperty

class ProductPropertiesDao(connectionSource: ConnectionSource) : BaseDaoImpl<ProductProperty, Long>(
        connectionSource,
        ProductProperty::class.java) {

}
