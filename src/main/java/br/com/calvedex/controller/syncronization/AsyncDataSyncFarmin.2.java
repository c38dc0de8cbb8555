package br.com.calvedex.controller.syncronization;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.calvedex.R;
import br.com.calvedex.controller.syncronization.download.DefaultImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ServiceResponse;
import br.com.calvedex.controller.syncronization.upload.FarminGsonExclusionStrategy;
import br.com.calvedex.controller.syncronization.upload.FileSync;
import br.com.calvedex.controller.syncronization.upload.JTechSON;
import br.com.calvedex.controller.util.DeviceHelper;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.exception.DateObrigatoryException;
import br.com.calvedex.exception.DownloadException;
import br.com.calvedex.exception.OIDNotFoundException;
import br.com.calvedex.exception.UnknownModelException;
import br.com.calvedex.exception.UploadException;
import br.com.calvedex.exception.UserNotFoundException;
import br.com.calvedex.model.Medication;
import br.com.calvedex.model.OutputType;
import br.com.calvedex.model.Pathology;
import br.com.calvedex.model.WeighingType;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.AnimalLot;
import br.com.calvedex.model.animal.v2.AnimalLotType;
import br.com.calvedex.model.animal.v2.Breed;
import br.com.calvedex.model.animal.v2.Category;
import br.com.calvedex.model.animal.v2.IdentifierType;
import br.com.calvedex.model.animal.v2.ParturitionType;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.history.CountManagement;
import br.com.calvedex.model.history.ZooEvent;
import br.com.calvedex.model.party.User;
import br.com.calvedex.model.property.Person;
import br.com.calvedex.model.sync.FarminUploadResponse;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import com.google.gson.GsonBuilder;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Background task that uploads locally changed animals and downloads server changes into Realm;
 * its result type is FarminUploadResponse and progress is reported as strings through
 * publishProgress.
 */
public class AsyncDataSyncFarmin extends AsyncTask<Void, String, FarminUploadResponse> {
	private Date lastDateAnimalModified;
	private Date lastDateLotModified;
	private Date lastDateEventModified;
	private Date lastDateManagementModified;
	private Date lastDateWeighingTypeModified;
	private Date lastDateOutputTypeModified;
	private Date lastDateParturitionTypeModified;
	private Date lastDateBreedModified;
	private Date lastDatePathologieModified;
	private Date lastDateMedicinesModified;
	private Date lastDateCategoryModified;
	private Date lastDateIdentifierTypeModified;
	private Date lastDateLotTypeModified;
	private Date lastDatePersonModified;
	private Date lastDateUserModified;
	private ImproveServiceConsumer consumer;
	private Context context;
	public List<Persistent> listOfAnimalsToUpload;

	private void setCodeForNewAnimalLotType(List<AnimalLotTypeRealm> listOfAnimalLotTypeRealm, Map<String, String> response) throws UploadException {
		if((listOfAnimalLotTypeRealm == null) || (response == null)) {
			return;
		}
		// The list is expected to shrink as its items are marked as uploaded
		while(listOfAnimalLotTypeRealm.size() > 0) {
			// Only index 0 is read on each pass, so the loop ends only if setAbleToUpload(false)
			// takes the item out of the list; if the list does not shrink, this loops forever on
			// the same item.
			String code = response.get(listOfAnimalLotTypeRealm.get(0).getOid().toString());
			if((code == null) || (code.isEmpty())) {
				throw new UploadException("Impossível concluir o upload. O Server respondeu um tipo de lote com code null.");
			}
			// Strips every character except digits and dots, so a code such as "LT-42" becomes
			// "42"; a code with no digits becomes empty and Long.parseLong then throws
			// NumberFormatException.
			code = code.replaceAll("[^\\d.]", "");
			if(code == null) {
				throw new UploadException("Impossível concluir o upload. O Server respondeu um tipo de lote com code null.");
			}
			// Long.parseLong never returns null, so parse failures surface as
			// NumberFormatException, not as the UploadException below.
			Long codeNew = Long.parseLong(code);
			if(codeNew == null) {
				throw new UploadException("Impossível concluir o upload. O Server respondeu um tipo de lote com code null.");
			}
			AnimalLotTypeRealm lot = listOfAnimalLotTypeRealm.get(0);
			lot.setCode(codeNew);
			lot.setAbleToUpload(false);
		}
	}

	private ServiceResponse<String> sendNewAnimalsToServer(List<Animal> animals) throws UploadException {
		ServiceResponse<String> serviceResponse = null;
		try{
			if(animals != null) {
				GsonBuilder builder = new GsonBuilder();
				// Dates are serialized with millisecond precision and a numeric zone offset, for
				// example 2020-03-05T14:07:09.123-0300; the download side formats with the same
				// pattern.
				builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
				String jsonFarmin = builder
						.addSerializationExclusionStrategy(new FarminGsonExclusionStrategy())
						.create()
						.toJson(animals);

				Log.i("Info", "content sended to server at upload animals: " + jsonFarmin);
				// When animals is null, nothing is posted and the method returns null.
				serviceResponse = consumer.postJson("especimes/mobile", jsonFarmin);
				// getBody() runs before the null check below, so a null response throws
				// NullPointerException here; the catch turns it into a bare UploadException.
				Log.i("Info", "response to upload animals: " + serviceResponse.getBody());
				if((serviceResponse == null) || (serviceResponse.getBody() == null) || (serviceResponse.getBody().isEmpty())) {
					throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
				}
			}
		} catch(Exception erro) {
			Log.e("Erro", erro.getMessage(), erro);
			// Every failure, including the descriptive UploadException thrown above, is replaced
			// by an UploadException with no message, so callers lose the reason.
			throw new UploadException();
		}
		return serviceResponse;
	}

	private ServiceResponse<String> sendAnimalLotTypeToServer(List<AnimalLotType> lotsTypesCreated) throws UploadException {
		ServiceResponse<String> serviceResponse = null;
		try{
			if(lotsTypesCreated != null) {
				GsonBuilder builder = new GsonBuilder();
				// Same date pattern as the animal upload.
				builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
				String jsonFarmin = builder
						.addSerializationExclusionStrategy(new FarminGsonExclusionStrategy())
						.create()
						.toJson(lotsTypesCreated);

				Log.i("Info", "content sended to server at upload lot type: " + jsonFarmin);
				// Returns null without posting when lotsTypesCreated is null.
				serviceResponse = consumer.postJson("tiposLoteAnimal/mobile", jsonFarmin);
				Log.i("Info", "response to upload lot type: " + serviceResponse.getBody());
				if((serviceResponse == null) || (serviceResponse.getBody() == null) || (serviceResponse.getBody().isEmpty())) {
					throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
				}
			}
		} catch(Exception erro) {
			Log.e("Erro", erro.getMessage(), erro);
			throw new UploadException();
		}
		return serviceResponse;
	}

    /*
    *
    *   UPLOAD
    *
    * */

	private FarminUploadResponse upload(Realm realm) throws UploadException, OIDNotFoundException, UnknownModelException {
		FarminUploadResponse sincronization = null;
		// Runs outside the try, so OIDNotFoundException and UnknownModelException from preparation
		// reach the caller directly instead of being wrapped, and the finally below does not run
		// for them.
		prepareToUpload(realm);
		try {
			String filePath = Repository.getFilePath();
			if((filePath != null) && (!filePath.isEmpty())) {
				Log.i("Info", "Arquivo encontrado, enviando ao servidor");
				File fileUpload = new File(filePath);
				// An empty or missing file is not sent; sincronization then stays null and null is
				// returned as the upload result.
				if(fileUpload.length() > 0) {
					FileSync fileSync = new FileSync();
					sincronization = fileSync.nativeUpload(fileUpload, Preferences.getInstance(context).getFarmCode());
					// A response whose answer is false counts as a failure, just like no response.
					if((sincronization == null) || (!sincronization.getAnswer())) {
						throw new UploadException("Impossível concluir o upload. O Server não respondeu.");
					}
				}
			} else {
				Log.i("Info", "Arquivo de upload nao encontrado");
			}
		} catch(Exception erro) {
			Log.e("Erro", erro.getMessage(), erro);
			throw new UploadException();
		} finally {
			// The upload file is deleted on success and on failure, so a failed upload has to be
			// prepared again by the next call to prepareToUpload.
			deleteUploadFile();
		}
		return sincronization;
	}

	private void prepareToUpload(Realm realm) throws OIDNotFoundException, UnknownModelException {
		// Invalid identifiers and their events are deleted before animals are selected, so they
		// are never serialized.
		resolveIdentifiersInvalid(realm);
		RealmResults<AnimalRealm> listOfAnimalsRealm = getAnimalsAbleToUpload(realm);
		// Clears the upload flag on animals with no pending events; getAnimalsAbleToUpload is
		// called before that, so those animals are still in listOfAnimalsRealm and are still
		// serialized in this run.
		setupUploadAnimals(realm, listOfAnimalsRealm);
		if((listOfAnimalsRealm == null) || (listOfAnimalsRealm.isEmpty())) {
			return;
		}
		// listOfAnimalsToUpload is replaced only when there are animals; with none, it keeps its
		// previous value and no new file is built.
		listOfAnimalsToUpload = new ArrayList<>();
		for(int i = 0; i < listOfAnimalsRealm.size(); i++) {
			Animal aAnimal = listOfAnimalsRealm.get(i).getUpdateValues();
			List<ZooEventRealm> eventos = listOfAnimalsRealm.get(i).getEventos();
			if((eventos != null)&&(eventos.size() > 0)) {
				for(int ii = 0; ii < eventos.size(); ii++) {
					// A null ableToUpload flag counts as false.
					if((eventos.get(ii).getAbleToUpload() != null) && (eventos.get(ii).getAbleToUpload())) {
						aAnimal.getEvents().add(eventos.get(ii).getUpdateValues());
					}
				}
			}
			listOfAnimalsToUpload.add(aAnimal);
		}
		// context must be an Activity here; any other Context type throws ClassCastException.
		new JTechSON().buildFile((Activity)context, listOfAnimalsToUpload);
	}

	private void setupUploadAnimals(Realm realm, RealmResults<AnimalRealm> listOfAnimalsRealm) {
		if((listOfAnimalsRealm != null)&&(listOfAnimalsRealm.size() > 0)) {
			// The oids are collected first and the flags are changed in a second pass, so the
			// query results are not changed while they are being read.
			ArrayList<Long> listOfOid = new ArrayList<>();
			for(int i = 0; i < listOfAnimalsRealm.size(); i++) {
				if(listOfAnimalsRealm.get(i).hasEventsAbleToUpload(realm) == false) {
					listOfOid.add(listOfAnimalsRealm.get(i).getOid());
				}
			}
			if(listOfOid.size() > 0) {
				for(int i = 0; i < listOfOid.size(); i++) {
					AnimalRealm animalRealm = realm.where(AnimalRealm.class)
							.equalTo("oid", listOfOid.get(i))
							.findFirst();
					// findFirst() can return null; in that case this line throws
					// NullPointerException.
					animalRealm.setAbleToUpload(false);
				}
			}
		}

	}

	private void resolveIdentifiersInvalid(Realm realm) {
		deletarIdentificadoresSemTipo(realm);
		deletarIdentificadoresSemEvento(realm);
	}

	private void deletarIdentificadoresSemEvento(Realm realm) {
		// Only identifiers whose animal belongs to the current farm code and species from
		// Preferences are checked.
		RealmResults<IdentifierRealm> listIdentifiers = realm.where(IdentifierRealm.class)
				.equalTo("animalDoIdentificador.farm.code", Preferences.getInstance(context).getFarmCode())
				.equalTo("animalDoIdentificador.genero.description", Preferences.getInstance(context).getSpecie())
				.findAll();
		if((listIdentifiers != null) && (listIdentifiers.size() > 0)) {
			ArrayList<Long> listOidsDeletar = new ArrayList<>();
			for(int i = 0; i < listIdentifiers.size(); i++) {
				// An identifier is kept if it has an IdentificationEvent that attaches it or a
				// RemoveIdentificationEvent that removes it; with neither, it is deleted.
				RealmResults<ZooEventRealm> eventosIdentificacao = realm.where(ZooEventRealm.class)
						.beginGroup()
						.equalTo("type", "IdentificationEvent")
						.equalTo("identificacaoIdentificador.oid", listIdentifiers.get(i).getOid())
						.endGroup()
						.or()
						.beginGroup()
						.equalTo("type", "RemoveIdentificationEvent")
						.equalTo("remocaoTagIdentificadorRemovido.oid", listIdentifiers.get(i).getOid())
						.endGroup()
						.findAll();

				if((eventosIdentificacao == null) || (eventosIdentificacao.isEmpty())) {
					listOidsDeletar.add(listIdentifiers.get(i).getOid());
				}
			}

			if(listOidsDeletar.isEmpty() == false) {
				// All orphan oids are deleted with one in() query after the scan, so the results
				// being iterated are not changed mid-loop.
				Long[] oids = listOidsDeletar.toArray(new Long[listOidsDeletar.size()]);
				RealmResults<IdentifierRealm> listOfIdentifiersToDelete = realm.where(IdentifierRealm.class).in("oid", oids).findAll();
				if((listOfIdentifiersToDelete != null) && (listOfIdentifiersToDelete.isEmpty() == false)) {
					listOfIdentifiersToDelete.deleteAllFromRealm();
				}
			}
		}

	}

	private void deletarIdentificadoresSemTipo(Realm realm) {
		RealmResults<IdentifierRealm> listInvalidIdentifierType = realm.where(IdentifierRealm.class)
				.isNull("identifierType")
				.equalTo("animalDoIdentificador.farm.code", Preferences.getInstance(context).getFarmCode())
				.equalTo("animalDoIdentificador.genero.description", Preferences.getInstance(context).getSpecie())
				.findAll();
		if((listInvalidIdentifierType != null) && (listInvalidIdentifierType.size() > 0)) {
			// Deleting get(0) takes it out of the live RealmResults, so this loop drains the list;
			// a deletion that does not shrink the results would loop forever.
			while(listInvalidIdentifierType.isEmpty() == false) {
				IdentifierRealm identifierRealmEmptyTag = listInvalidIdentifierType.get(0);

				/* Excluir os eventos dos identificadores invalidos */
				RealmResults<ZooEventRealm> listEventsOfInvalidateIdentifiers = realm.where(ZooEventRealm.class)
						.equalTo("type", "IdentificationEvent")
						.equalTo("identificacaoIdentificador.oid", identifierRealmEmptyTag.getOid())
						.equalTo("animalDoEvento.farm.code", Preferences.getInstance(context).getFarmCode())
						.equalTo("animalDoEvento.genero.description", Preferences.getInstance(context).getSpecie())
						.findAll();

				if((listEventsOfInvalidateIdentifiers != null) && (listEventsOfInvalidateIdentifiers.size() > 0)) {
					while(listEventsOfInvalidateIdentifiers.isEmpty() == false) {
						ZooEventRealm zooEventRealm = listEventsOfInvalidateIdentifiers.get(0);
						zooEventRealm.deleteFromRealm();
					}
				}

				/* Excluir os eventos de remoção desses Identificadores */
				RealmResults<ZooEventRealm> listRemoveEventsOfInvalidateIdentifiers = realm.where(ZooEventRealm.class)
						.equalTo("type", "RemoveIdentificationEvent")
						.equalTo("remocaoTagIdentificadorRemovido.oid", identifierRealmEmptyTag.getOid())
						.equalTo("animalDoEvento.farm.code", Preferences.getInstance(context).getFarmCode())
						.equalTo("animalDoEvento.genero.description", Preferences.getInstance(context).getSpecie())
						.findAll();

				if((listRemoveEventsOfInvalidateIdentifiers != null) && (listRemoveEventsOfInvalidateIdentifiers.size() > 0)) {
					while(listRemoveEventsOfInvalidateIdentifiers.isEmpty() == false) {
						ZooEventRealm zooEventRealm = listRemoveEventsOfInvalidateIdentifiers.get(0);
						zooEventRealm.deleteFromRealm();
					}
				}

				// This deletion is what moves the outer loop forward.
				identifierRealmEmptyTag.deleteFromRealm();
			}
		}
	}

	protected void deleteUploadFile() {
		String filePath = Repository.getFilePath();
		if((filePath != null) && (!filePath.isEmpty())) {
			File fileUpload = new File(filePath);
			DeviceHelper.deleteFile(fileUpload);
		}
	}

    /*
    *
    *   DOWNLOAD
    *
    * */

	public Boolean download(Realm realm, boolean showUI) throws DownloadException, UnknownModelException, DateObrigatoryException, UserNotFoundException {
		// Becomes false only when none of the reference lists (breeds, medications and the rest)
		// return anything, even if animals or events did.
		Boolean autualized = true;
		try{
			publishProgress(showUI ? context.getString(R.string.progress_iniciando) : context.getString(R.string.progress_ajustando_estoque));
			// A new consumer is created on every call; the upload helpers use this field, so they
			// need download to have run first.
			consumer = new DefaultImproveServiceConsumer("https://app.agro-sync.example/rest");
			String sessionID = Repository.getSessionID();
			consumer.setSessionId(sessionID);
			// Throws if the farm code is null; any failure here becomes a DownloadException.
			consumer.setFilialId(Preferences.getInstance(context).getFarmCode().intValue());

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"); // Instanciando Objeto Formatador de Data
			Calendar hoje = Calendar.getInstance();
			Log.d("DOWNLOAD", "INICIANDO " + dateFormat.format(hoje.getTime()));

			/* Download from server */
			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_usuario));
			}
			User user = downloadUser(realm, consumer);

			// The integer passed to getLastUpdateTime and updateLastDownloadDate selects the
			// entity whose last-sync time is read or written; each number must stay paired with
			// its entity across all these calls.
			Calendar patologiesApi = getLastUpdateTime(realm, 6);
			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_patologias));
			}
			List<Pathology> pathologies = downloadPathologies(consumer, patologiesApi);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_racas));
			}
			Calendar racas = getLastUpdateTime(realm, 5);
			List<Breed> breeds = downloadBreeds(consumer, racas);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_medicamentos));
			}
			Calendar medicamentos = getLastUpdateTime(realm, 10);
			List<Medication> medications = downloadMedications(consumer, medicamentos);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_tags));
			}
			Calendar identifierTypes = getLastUpdateTime(realm, 8);
			List<IdentifierType> tagsDeIdentificacao = downloadIdentifierType(consumer, identifierTypes);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_categorias));
			}
			Calendar categorias = getLastUpdateTime(realm, 7);
			List<Category> categories = downloadCategory(consumer, categorias);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_tipo_lote));
			}
			Calendar tiposLote = getLastUpdateTime(realm, 3);
			List<AnimalLotType> tiposLoteList = downloadAnimalLotType(consumer, tiposLote);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_tipo_parto));
			}
			Calendar tiposParto = getLastUpdateTime(realm, 11);
			List<ParturitionType> typesOfParturation = downloadParturationType(consumer, tiposParto);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_tipo_pesagem));
			}
			Calendar pesagens = getLastUpdateTime(realm, 4);
			List<WeighingType> tiposPesagem = downloadWeighingType(consumer, pesagens);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_tipo_saida));
			}
			Calendar tiposSaida = getLastUpdateTime(realm, 1);
			List<OutputType> typeOfOutput = downloadOutputType(consumer, tiposSaida);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_pessoas));
			}
			Calendar pessoas = getLastUpdateTime(realm, 13);
			List<Person> people = downloadPeople(consumer, pessoas);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_animais));
			}
			Calendar animais = getLastUpdateTime(realm, 0);
			List<Animal> animals = downloadAnimals(consumer, animais);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_manejos));
			}
			Calendar managements = getLastUpdateTime(realm, 14);
			List<CountManagement> managementsList = downloadManagementsCount(consumer, managements);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_eventos));
			}
			Calendar eventos = getLastUpdateTime(realm, 9);
			Map<Integer, Collection<ZooEvent>> eventsMap = downloadEvents(consumer, eventos);

			if(showUI) {
				publishProgress(context.getString(R.string.progress_baixando_lotes));
			}
			Calendar lots = getLastUpdateTime(realm, 2);
			List<AnimalLot> downloadedLots = downloadLots(consumer, lots);

			/* Store in model object */
			if(showUI) {
				publishProgress(context.getString(R.string.progress_gravando));
			}
			// Every fetch finishes before the transaction opens, so a network failure leaves Realm
			// untouched.
			realm.beginTransaction();

			storeUser(user, realm);

			// Reference data is stored before animals, lots, managements and events, which may
			// refer to it.
			storeBreeds(breeds, realm);
			storeMedicines(medications, realm);
			storePathologies(pathologies, realm);
			storeCategories(categories, realm);
			storeIdentifierTypes(tagsDeIdentificacao, realm);
			storeAnimalLotTypes(tiposLoteList, realm);
			storeParturitionTypes(typesOfParturation, realm);
			storeWeighingTypes(tiposPesagem, realm);
			storeOutputTypes(typeOfOutput, realm);
			storePeople(people, realm);
			storeAnimais(animals, realm);
			storeLotes(downloadedLots, null, realm);
			storeManagementsCont(managementsList, realm);
			storeEvents(eventsMap, realm);

			// Each list is assumed to be non-null; a null list throws here and the whole
			// transaction is cancelled.
			boolean nonesUserReturned = (user == null);
			boolean nonesEventReturned = eventsMap.isEmpty();
			boolean nonesAnimalReturned = animals.isEmpty();
			boolean nonesLotReturned = downloadedLots.isEmpty();
			boolean nonesManagement = managementsList.isEmpty();
			boolean nonesPreference = (medications.isEmpty()) && (breeds.isEmpty()) && (pathologies.isEmpty()) && (categories.isEmpty()) && (tagsDeIdentificacao.isEmpty()) && (typesOfParturation.isEmpty()) && (tiposPesagem.isEmpty()) && (typeOfOutput.isEmpty()) && (people.isEmpty()) && (tiposLoteList.isEmpty());

			if(nonesUserReturned) {
				Log.d("DOWNLOAD", "Nenhuma atualização de users encontrada");
				// These fields only record the previous sync time read from Realm; this method
				// does not use them again.
				lastDateUserModified = getLastUpdateTime(realm, 12).getTime();
			}
			if(nonesAnimalReturned) {
				Log.d("DOWNLOAD", "Nenhuma atualização de animais encontrada");
				lastDateAnimalModified = getLastUpdateTime(realm, 0).getTime();
			}
			if(nonesLotReturned) {
				Log.d("DOWNLOAD", "Nenhuma atualização de lots encontrada");
				lastDateLotModified = getLastUpdateTime(realm, 2).getTime();
			}
			if(nonesEventReturned) {
				Log.d("DOWNLOAD", "Nenhuma atualização de events encontrada");
				lastDateEventModified = getLastUpdateTime(realm, 9).getTime();
			}
			if(nonesManagement) {
				Log.d("DOWNLOAD", "Nenhuma atualização de managements encontrada");
				lastDateManagementModified = getLastUpdateTime(realm, 14).getTime();
			}
			if(nonesPreference) {
				lastDateWeighingTypeModified = getLastUpdateTime(realm, 4).getTime();
				lastDateOutputTypeModified   = getLastUpdateTime(realm, 1).getTime();
				lastDateLotTypeModified		 = getLastUpdateTime(realm, 3).getTime();
				lastDateParturitionTypeModified = getLastUpdateTime(realm, 11).getTime();
				lastDateBreedModified			= getLastUpdateTime(realm, 5).getTime();
				lastDatePathologieModified	= getLastUpdateTime(realm, 6).getTime();
				lastDateCategoryModified		= getLastUpdateTime(realm, 7).getTime();
				lastDateIdentifierTypeModified = getLastUpdateTime(realm, 8).getTime();
				lastDateMedicinesModified		= getLastUpdateTime(realm, 10).getTime();
				lastDatePersonModified = getLastUpdateTime(realm, 13).getTime();
				autualized = false;
			} else {
				if(showUI) {
					publishProgress(context.getString(R.string.progress_gravando_eventos));
				}
			}

			// Last-download dates are advanced for all 15 entities, even those that returned
			// nothing, inside the same transaction as the data, so they change only if the data
			// commits.
			updateLastDownloadDate(realm, 12);
			updateLastDownloadDate(realm, 13);
			updateLastDownloadDate(realm, 0);
			updateLastDownloadDate(realm, 3);
			updateLastDownloadDate(realm, 11);
			updateLastDownloadDate(realm, 2);
			updateLastDownloadDate(realm, 1);
			updateLastDownloadDate(realm, 4);
			updateLastDownloadDate(realm, 5);
			updateLastDownloadDate(realm, 6);
			updateLastDownloadDate(realm, 7);
			updateLastDownloadDate(realm, 8);
			updateLastDownloadDate(realm, 9);
			updateLastDownloadDate(realm, 10);
			updateLastDownloadDate(realm, 14);
			realm.commitTransaction();
			publishProgress(context.getString(R.string.progress_concluido));
		} catch(Exception erro) {
			erro.printStackTrace();
			Log.e("Erro", erro.getMessage(), erro);
			// An open transaction is rolled back, so stored data and last-sync dates stay
			// consistent on failure.
			if(realm != null && realm.isInTransaction()) {
				realm.cancelTransaction();
			}
			throw new DownloadException();
		}
		return autualized;
	}
}
