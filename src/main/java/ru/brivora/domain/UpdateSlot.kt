/*
 * One scheduled update moment, kept to whole seconds since the epoch, with a type and a group. It
 * is stored in the update_slots table by ORMLite, converted to and from JSON with camelCase keys,
 * and passed between Android components as a Parcelable. The group numbers 0, -1 and -2 are
 * reserved for urgent, manual and invalid slots.
 */
package ru.brivora.domain

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.joda.time.DateTime

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "update_slots")
class UpdateSlot(@DatabaseField var secsSinceEpoch: Long = 0,
                 @DatabaseField var type: UpdateSlotType? = UpdateSlotType.INVALID,
                 @DatabaseField var group: Int = InvalidGroup,
                 @DatabaseField(generatedId = true) var id: Int = -1) : Parcelable {

  /**
   * Delegates to the defaults and then overwrites three fields, so id keeps -1 until the database
   * assigns one.
   */
  constructor(secsSinceEpoch: Long, type: UpdateSlotType?, group: Int) : this() {
    this.type = type
    this.secsSinceEpoch = secsSinceEpoch
    this.group = group
  }

  /**
   * Milliseconds are divided by 1000 and truncated, so 1500 ms becomes 1 s and the sub-second part
   * is lost.
   */
  @JvmOverloads
  constructor(dt: DateTime, type: UpdateSlotType?, group: Int, id: Int = -1) : this() {
    this.id = id
    this.type = type
    this.secsSinceEpoch = dt.millis / 1000
    this.group = group
  }

  /**
   * A null type still counts as valid, because only INVALID is rejected.
   */
  @JsonIgnore
  fun isValid(): Boolean = type != UpdateSlotType.INVALID && group != InvalidGroup

  @JsonIgnore
  fun isManual(): Boolean = group == ManualGroup

  @JsonIgnore
  fun isUrgent(): Boolean = group == UrgentGroup

  /**
   * Multiplies back to milliseconds, so a round trip through setDatetime drops sub-second
   * precision.
   */
  @JsonIgnore
  fun getDatetime(): DateTime = DateTime(secsSinceEpoch * 1000)

  @JsonIgnore
  fun setDatetime(dt: DateTime) {
    secsSinceEpoch = dt.millis / 1000
  }

  /**
   * Joins the parts without separators, for example an ISO date followed by "FULL0".
   */
  override fun toString(): String = StringBuffer().append(getDatetime().toString()).append(type).append(group).toString()

  /**
   * Any failure is logged and turned into null rather than thrown. The methods marked JsonIgnore
   * do not appear in the output.
   */
  fun toJson(): String? {
    return try {
      ObjectMapper().writer().writeValueAsString(this)
    } catch (e: Exception) {
      Log.e(TAG, "Failed to serialize UpdateSlot to json")
      Log.e(TAG, Log.getStackTraceString(e))
      null
    }
  }

  override fun describeContents(): Int = 0

  /**
   * Writes the secs long, then an int flag, followed by the type name only when the flag is 1,
   * then group and then id. createFromParcel must read in exactly this order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeLong(secsSinceEpoch)
    type?.apply {
      writeInt(1)
      writeString(type?.name)
    } ?: writeInt(0)
    writeInt(group)
    writeInt(id)
  }

  class Creator : Parcelable.Creator<UpdateSlot> {
    override fun createFromParcel(parcel: Parcel): UpdateSlot = with(parcel) {
      // Kotlin evaluates the arguments left to right, so the reads follow the write order. A 0
      // flag restores a null type.
      UpdateSlot(readLong(),
          if (readInt() == 0) null else UpdateSlotType.valueOf(readString()),
          readInt(),
          readInt())
    }

    override fun newArray(size: Int): Array<UpdateSlot?> = arrayOfNulls(size)
  }

  companion object {
    private const val TAG = "UpdateSlot"
    /**
     * Reserved group numbers are checked by isUrgent, isManual and isValid.
     */
    const val UrgentGroup = 0
    const val ManualGroup = -1
    const val InvalidGroup = -2
    @JvmField
    val CREATOR: Parcelable.Creator<UpdateSlot> = Creator()

    /**
     * Null and empty input both give null without parsing. Parse errors are logged together with
     * the input and also give null.
     */
    fun fromJson(json: String?): UpdateSlot? {
      if (json == null) {
        return null
      } else if (json.isEmpty()) {
        return null
      } else {
        try {
          return ObjectMapper().readValue(json, UpdateSlot::class.java)
        } catch (e: Exception) {
          Log.e(TAG, "Failed to deserialize UpdateSlot from json: " + json)
          Log.e(TAG, Log.getStackTraceString(e))
          return null
        }
      }
    }
  }

}
