/*
 * Defines the abstract HTTP client that the download classes call, holding a base URL, session
 * values and a Gson instance set up for this program's models. The constructor builds Gson once.
 * When serialising, fields pass through FarminGsonExclusionStrategy. When reading, CountingEvent
 * objects are handed to Jackson and Date values come from epoch-millisecond numbers.
 * Implementations supply the get, form, JSON and put requests, and each returns a ServiceResponse
 * carrying the body, headers and status code.
 */
package br.com.calvedex.controller.syncronization.download;

import br.com.calvedex.controller.syncronization.upload.FarminGsonExclusionStrategy;
import br.com.calvedex.model.history.CountingEvent;
import br.com.calvedex.model.history.CountingEventMixIn;
import br.com.calvedex.model.party.Account;
import br.com.calvedex.model.sync.LoginParams;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

public abstract class ImproveServiceConsumer {

	/**
	 * Always ends with a slash; the constructor appends one when it is missing, so "api" becomes
	 * "api/" while "api/" stays as it is.
	 */
	protected final String baseUrl;
	protected final Gson gson;

	/**
	 * Mutable request context that stays null or 0 until the matching setter runs; nothing here
	 * checks that these were set before a request is made.
	 */
	protected String sessionId;
	protected int filialId;
    protected int taxonomiaId;

	public ImproveServiceConsumer(final String baseUrl) {
		this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";

		GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.addSerializationExclusionStrategy(new FarminGsonExclusionStrategy());
        // Gson's reflective reading is bypassed for CountingEvent: the element is turned back into
        // JSON text and parsed by Jackson, so the mixin's annotations decide the mapping, and an
        // IOException becomes an unchecked RuntimeException.
        gsonBuilder.registerTypeAdapter(CountingEvent.class, new JsonDeserializer<CountingEvent>() {
            private ObjectMapper mapper = new ObjectMapper().addMixIn(CountingEvent.class, CountingEventMixIn.class);

            @Override
            public CountingEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext jc) throws JsonParseException {
                try {
                    return mapper.readValue(json.toString(), CountingEvent.class);
                } catch (IOException e) {
                    throw new RuntimeException("Error deserializing CountingEvent");
                }
            }
        });
        // Dates must arrive as a JSON primitive holding milliseconds since the epoch, so 0 gives
        // the epoch instant itself; an object or array here makes getAsJsonPrimitive throw.
        this.gson = gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext jc) throws JsonParseException {
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }

        }).create();
	}
	
	public void setSessionId(final String sessionId) {
		this.sessionId = sessionId;
	}

	public void setFilialId(final int filialId) {
		this.filialId = filialId;
	}

    public void setTaxonomiaId(int taxonomiaId) {
		this.taxonomiaId = taxonomiaId;
	}

	public abstract <T> ServiceResponse<T> get(final String path, TypeToken<T> typeToken);

	public abstract <T> ServiceResponse<T> postForm(final String path, Account account);

    public abstract <T> ServiceResponse<T> postForm(final String path, LoginParams account, TypeToken<T> typeToken);

	public abstract ServiceResponse<?> postForm(final String path, Map<String, String> params);
	
	public abstract <T> ServiceResponse<T> postForm(final String path, Map<String, String> params, TypeToken<T> typeToken);

	public abstract <T> ServiceResponse<?> postFormHttp(final String path, Map<String, String> params);
	
	public abstract <T> ServiceResponse<T> postJson(final String path, final String json);

	public abstract <T> ServiceResponse<T> putJson(final String path, final String json);

}
