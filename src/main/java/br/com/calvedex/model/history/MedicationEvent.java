/*
 * Records the medicines given to an animal and turns them into a display text, with one medicine
 * per line under the registry date.
 */
package br.com.calvedex.model.history;

import br.com.calvedex.model.Medication;
import br.com.calvedex.model.core.Persistent;
import br.com.ixnebex.DateUtils;

public class MedicationEvent extends ZooEvent {

    private static final long serialVersionUID = 1L;

    public MedicationEvent() {
        super();
        this.setEventName("Medicação");
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Stored by reference; getUpdateValues hands the same array to the target.
     */
    private Medication[] medicaments;


    @Override
    public Persistent getUpdateValues(Object target) {
        MedicationEvent data = null;

        // Other target types receive nothing, and the method returns null.
        if (target instanceof MedicationEvent) {

            data = (MedicationEvent) target;

            data.setDetail(this.getDetail());
            data.setObservation(this.getObservation());
            data.setMedicaments(this.medicaments);
            data.setDateOfOccurrence(this.getDateOfOccurrence());
            data.setDateOfRegistry(this.getDateOfRegistry());
            data.setActive(this.getActive());
            data.setAnimalDoEvento(this.getAnimalDoEvento());
            data.setCode(this.getCode());
            data.setDateOfModification(this.getDateOfModification());
            data.setAbleToUpload(this.getAbleToUpload());


        }

        return data;
    }


    public Medication[] getMedicaments() {
        return medicaments;
    }

    public void setMedicaments(Medication[] medicaments) {
        this.medicaments = medicaments;
    }


    @Override
    public String getDetail() {

        // Cached: the text is built only while detail is null, so medicines changed afterwards are
        // not reflected until detail is cleared with setDetail(null).
        if (this.detail == null) {

            StringBuilder sb = new StringBuilder();

            sb.append("Registrado em: " + DateUtils.getTextDate(this.getDateOfRegistry()));
            // Medicaments must be set before the first call. With two medicines the text has three
            // lines, and each medicine is indented by six spaces.
            for (Medication medicine : this.medicaments) {
                sb.append("\n");
                sb.append("      " + medicine.getDescription());
            }

            this.setDetail(sb.toString());
        }

        return detail;
    }

    @Override
    public String getUpdaterClassName() {
        return "br.com.calvedex.modelRealm.MedicationEventUpdater";
    }
}
