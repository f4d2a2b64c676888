/*
 * Declares the Retrofit endpoints as suspend functions: binding and creating a screen, posting
 * stats to get a screen's info, reporting a download result and fetching suggestions. Functions
 * returning Response leave status checks to the caller.
 */
package ru.brivora.rest

import com.fasterxml.jackson.databind.JsonNode
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.brivora.domain.BindScreenData
import ru.brivora.domain.CreateScreenData
import ru.brivora.domain.DownloadResult
import ru.brivora.domain.SuggestionInfo
import ru.brivora.domain.TotalStats

interface RetailRotorRestApi {

    @GET(" ")
    suspend fun check_site()

    @POST("screen/bind")
    suspend fun bindScreen(@Body data: BindScreenData)

    @POST("screen/create")
    suspend fun createScreen(@Body data: CreateScreenData): Response<JsonNode>

    /**
     * The screen name fills the path and the collected stats travel as the JSON body.
     */
    @POST("screen/{screen}")
    suspend fun getScreenInfo(
        @Path("screen") screen: String,
        @Body stats: TotalStats
    ): Response<JsonNode>

    /**
     * The id fills the path and the outcome goes as the body.
     */
    @POST("content/{id}/downloaded")
    suspend fun onDownloaded(@Path("id") id: Long?, @Body result: DownloadResult)

    @GET("suggest/")
    suspend fun suggestions(): Response<SuggestionInfo>
}
