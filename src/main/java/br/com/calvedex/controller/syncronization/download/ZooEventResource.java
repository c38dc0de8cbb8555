/*
 * Maps each server path for a kind of zoo event to the Gson TypeToken describing its payload, a
 * list of ZooEventWrapper around the matching event class. ZooEventsDownloader receives path
 * strings from the server, looks them up here with getResourceType, and passes the token to
 * ResourceDownloader so Gson can build correctly typed wrappers. The static map is filled once
 * from all constants when the enum class initialises.
 */
package br.com.calvedex.controller.syncronization.download;

import br.com.calvedex.model.ZooEventWrapper;
import br.com.calvedex.model.history.AbortionEvent;
import br.com.calvedex.model.history.BodyConditionScoreEvent;
import br.com.calvedex.model.history.BornEvent;
import br.com.calvedex.model.history.CastrateEvent;
import br.com.calvedex.model.history.CategoryChangeEvent;
import br.com.calvedex.model.history.ControleVerminoseEvent;
import br.com.calvedex.model.history.CountingEvent;
import br.com.calvedex.model.history.DeathEvent;
import br.com.calvedex.model.history.EntryEvent;
import br.com.calvedex.model.history.IdentificationEvent;
import br.com.calvedex.model.history.MaternalSkillEvent;
import br.com.calvedex.model.history.MatingEvent;
import br.com.calvedex.model.history.MatingResultEvent;
import br.com.calvedex.model.history.MedicationEvent;
import br.com.calvedex.model.history.OutputEvent;
import br.com.calvedex.model.history.ParturitionEvent;
import br.com.calvedex.model.history.RemoveIdentificationEvent;
import br.com.calvedex.model.history.SlaughterEvent;
import br.com.calvedex.model.history.VaccinationEvent;
import br.com.calvedex.model.history.WeanEvent;
import br.com.calvedex.model.history.WeighingEvent;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ZooEventResource {

	/**
	 * Each token is an anonymous subclass, so the full generic type, such as a List of
	 * ZooEventWrapper of BornEvent, survives erasure and Gson can read it at run time.
	 */
	NASCIMENTO("nascimentos/mobile", new TypeToken<List<ZooEventWrapper<BornEvent>>>() {}),
	ENTRADA("entradas/mobile", new TypeToken<List<ZooEventWrapper<EntryEvent>>>() {}),
	IDENTIFICACAO("especimes/identificacoes/mobile", new TypeToken<List<ZooEventWrapper<IdentificationEvent>>>() {}),
	REMOCAO_IDENTIFICACAO("especimes/remocoesIdentificacao/mobile", new TypeToken<List<ZooEventWrapper<RemoveIdentificationEvent>>>() {}),
	PESAGEM("pesagens/mobile", new TypeToken<List<ZooEventWrapper<WeighingEvent>>>() {}),
	DESMAME("desmames/mobile", new TypeToken<List<ZooEventWrapper<WeanEvent>>>() {}),
	CASTRACAO("castracoes/mobile", new TypeToken<List<ZooEventWrapper<CastrateEvent>>>() {}),
	VACINACAO("registrosFarmaco/vacinacoes/mobile", new TypeToken<List<ZooEventWrapper<VaccinationEvent>>>() {}),
	MEDICACAO("registrosFarmaco/medicacoes/mobile", new TypeToken<List<ZooEventWrapper<MedicationEvent>>>() {}),
	COBERTURA("coberturas/mobile", new TypeToken<List<ZooEventWrapper<MatingEvent>>>() {}),
	RESULTADO_COBERTURA("resultadosCobertura/mobile", new TypeToken<List<ZooEventWrapper<MatingResultEvent>>>() {}),
	MUDANCA_ERA("especimes/era/mobile", new TypeToken<List<ZooEventWrapper<CategoryChangeEvent>>>() {}),
	SAIDA("saidas/mobile", new TypeToken<List<ZooEventWrapper<OutputEvent>>>() {}),
	MORTE("mortes/mobile", new TypeToken<List<ZooEventWrapper<DeathEvent>>>() {}),
	ABORTO("abortos/mobile", new TypeToken<List<ZooEventWrapper<AbortionEvent>>>() {}),
	PARTO("partos/mobile", new TypeToken<List<ZooEventWrapper<ParturitionEvent>>>() {}),
	ABATE("mortes/abates/mobile", new TypeToken<List<ZooEventWrapper<SlaughterEvent>>>() {}),
	CONTROLE_VERMINOSE("controlesVerminose/mobile", new TypeToken<List<ZooEventWrapper<ControleVerminoseEvent>>>() {}),
	AVALIACAO_CONDICAO_CORPORAL("avaliacoesCondicaoCorporal/mobile", new TypeToken<List<ZooEventWrapper<BodyConditionScoreEvent>>>() {}),
	/**
	 * CountingEvent items are read through the Jackson-based adapter registered in
	 * ImproveServiceConsumer rather than through Gson's own reflection.
	 */
	CONTAGEM("contagensEspecimes/itens/mobile", new TypeToken<List<ZooEventWrapper<CountingEvent>>>() {}),
	HABILIDADE_MATERNA("habilidadesMaternas/mobile", new TypeToken<List<ZooEventWrapper<MaternalSkillEvent>>>() {});
	
	private final String resourcePath;
	private final TypeToken<?> typeToken;
	
	/**
	 * Keyed by the exact path string; every path listed above differs, so no constant overwrites
	 * another.
	 */
	private static final Map<String, TypeToken<?>> resourceTypes = new HashMap<>();

	static {
		// Runs after every constant above has been constructed, because enum constants are
		// initialised before later static initialisers, so values() is complete here.
		for (ZooEventResource resource : ZooEventResource.values()) {
			resourceTypes.put(resource.getResourcePath(), resource.getTypeToken());
		}
	}
	
	private ZooEventResource(String resourcePath, TypeToken<?> typeToken) {
		this.resourcePath = resourcePath;
		this.typeToken = typeToken;
	}

	public TypeToken<?> getTypeToken() {
		return typeToken;
	}

	public String getResourcePath() {
		return resourcePath;
	}
	
	/**
	 * Exact, case-sensitive match on the path; any path not listed above yields null.
	 */
	public static TypeToken<?> getResourceType(String resourcePath) {
		return resourceTypes.get(resourcePath);
	}
	
}
