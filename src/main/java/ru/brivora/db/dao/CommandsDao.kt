/*
 * Gives ORMLite data access to Command rows keyed by String, adding nothing to the base DAO.
 */
package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource
import ru.brivora.domain.Command

class CommandsDao constructor(connectionSource : ConnectionSource) : BaseDaoImpl<Command, String> (connectionSource, Command::class.java)
