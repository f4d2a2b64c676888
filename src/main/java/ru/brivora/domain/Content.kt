/*
 * A media item stored by ORMLite in the content table, read from JSON with lowercase keys, and
 * passed between Android components as a Parcelable. Each channel carries a different subset of
 * fields. links and metadata have no column. The parcel holds only name, times, id, file path,
 * type, fill mode, the special flag and metadata. Both constructors set isJustSaved to true and
 * metadata to the shared MediaMeta.EMPTY. A parcelled copy therefore arrives with isJustSaved true
 * and with playOrder, checksum and links at their defaults.
 */
package ru.brivora.domain

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonNaming
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import org.joda.time.DateTime

import ru.brivora.utils.datetime.JodaDateTimeDeserializer
import ru.brivora.utils.datetime.JodaDateTimeSerializer

@DatabaseTable(tableName = "content")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategy.LowerCaseStrategy::class)
class Content : Parcelable {
    @DatabaseField
    var name: String? = null

    /**
     * Stored as an ORMLite DATE_TIME column, while JSON conversion goes through the Joda
     * serializer and deserializer placed on the getter.
     */
    @DatabaseField(dataType = DataType.DATE_TIME)
    @get:JsonDeserialize(using = JodaDateTimeDeserializer::class)
    @get:JsonSerialize(using = JodaDateTimeSerializer::class)
    var start: DateTime? = null

    @DatabaseField(dataType = DataType.DATE_TIME)
    @get:JsonDeserialize(using = JodaDateTimeDeserializer::class)
    @get:JsonSerialize(using = JodaDateTimeSerializer::class)
    var end: DateTime? = null
    /**
     * Without a DatabaseField this list is neither stored nor parcelled; only JSON fills it.
     */
    var links: List<String>? = null

    @DatabaseField(id = true)
    var id: Long = 0

    @DatabaseField
    var filePath: String? = null

    @DatabaseField
    var playOrder: Int = 0

    @DatabaseField
    var type: Int = 0

    @DatabaseField
    var checksum: String? = null

    /**
     * Rows without a value get 0, the same value as FILL.
     */
    @DatabaseField(defaultValue = "0")
    var fillmode: Int = 0

    @DatabaseField(columnName = "just_saved")
    var isJustSaved = true

    @DatabaseField
    var isSpecial: Boolean = false

    /**
     * Bean-style accessors named after the whole property, alongside the isSpecial() and
     * setSpecial() that Kotlin generates for this var.
     */
    fun setIsSpecial(special: Boolean) {
        this.isSpecial = special
    }

    fun getIsSpecial(): Boolean {
        return isSpecial
    }

    /**
     * Both constructors assign it, so it is never uninitialized after construction.
     */
    lateinit var metadata: MediaMeta

    fun isActive(now: DateTime): Boolean {
        // Both bounds are exclusive and neither time may be null. With start 10:00 and end 12:00,
        // a now of 10:00 or 12:00 gives false, and 11:00 gives true.
        return start!!.isBefore(now) && end!!.isAfter(now)
    }

    constructor() {
        isJustSaved = true
        metadata = Content.MediaMeta.EMPTY
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly, since parcel
     * values carry no names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeSerializable(start)
        dest.writeSerializable(end)
        dest.writeLong(id)
        dest.writeString(filePath)
        dest.writeInt(type)
        dest.writeInt(fillmode)
        dest.writeByte((if (isSpecial) 1 else 0).toByte())
        dest.writeParcelable(metadata, flags)
    }

    protected constructor(`in`: Parcel) {
        this.isJustSaved = true
        this.metadata = Content.MediaMeta.EMPTY
        this.name = `in`.readString()
        // The non-null casts require start and end to have been non-null when written.
        this.start = `in`.readSerializable() as DateTime
        this.end = `in`.readSerializable() as DateTime
        this.id = `in`.readLong()
        this.filePath = `in`.readString()
        this.type = `in`.readInt()
        this.fillmode = `in`.readInt()
        this.isSpecial = `in`.readByte().toInt() != 0
        this.metadata = `in`.readParcelable<Content.MediaMeta>(Content.MediaMeta::class.java.getClassLoader())!!
    }

    /**
     * Media attributes that travel with a Content only through parcels. duration stays -1 until it
     * is set.
     */
    class MediaMeta : Parcelable {
        var width: Int = 0
        var height: Int = 0
        var orientation: Int = 0
        var duration = -1
        var fps: Float = 0f

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(this.width)
            dest.writeInt(this.height)
            dest.writeInt(this.orientation)
            dest.writeInt(this.duration)
            dest.writeFloat(this.fps)
        }

        constructor() {}

        protected constructor(`in`: Parcel) {
            this.duration = -1
            this.width = `in`.readInt()
            this.height = `in`.readInt()
            this.orientation = `in`.readInt()
            this.duration = `in`.readInt()
            this.fps = `in`.readFloat()
        }

        companion object {

            /**
             * A single instance shared by every Content that has not been given its own metadata.
             */
            val EMPTY = MediaMeta()

            /**
             * Android looks up this static CREATOR to rebuild MediaMeta from a parcel, and
             * JvmField exposes it as a plain Java field.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<MediaMeta> = object : Parcelable.Creator<MediaMeta> {
                override fun createFromParcel(source: Parcel): MediaMeta {
                    return MediaMeta(source)
                }

                override fun newArray(size: Int): Array<MediaMeta?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        const val VIDEO = 0
        const val PRESERVE = 1
        const val CROP = 2

        const val FILL = 0

        const val UPDATE = 1

        @JvmField
        val CREATOR: Parcelable.Creator<Content> = object : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                return Content(parcel)
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }
    }
}
