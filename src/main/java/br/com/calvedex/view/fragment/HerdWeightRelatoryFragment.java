package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.nex3z.flowlayout.FlowLayout;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
* @class HerdWeightRelatoryFragment - Classe que representa a tela relatório com o gráfico de evolução de peso do rebanho.
*/
public class HerdWeightRelatoryFragment extends BaseFragment {

    //Constante que representa a quantidade de barras no gráfico
    private final int COUNT_BARS = 6;

    /**
     * Callbacks usados para recuperar os dados da atividade
     * que implementa esse fragmento.
     */
    private GetListOfAnimalLotRealm mGetListOfAnimalLotRealmCallback;
    private GetListOfCategoryRealm mGetListOfCategoryRealmCallback;
    private GetListOfBreedRealm mGetListOfBreedRealmCallback;
    private GetListOfActiveAnimalRealm mGetListOfActiveAnimalRealmCallback;

    //Elementos de visualização
    private BarChart chart;
    private FlowLayout filterLayout;

    //lista de todos os animais
    private RealmResults<AnimalRealm> animals;

    //interfaces para a informação a ser utilizada no relatório feita pela atividade pai
    public interface GetListOfAnimalLotRealm {
        List<AnimalLotRealm> getListOfAnimalLotRealm();
    }

    public interface GetListOfCategoryRealm {
        List<CategoryRealm> getListOfCategoryRealm();
    }

    public interface GetListOfBreedRealm {
        List<BreedRealm> getListOfBreedRealm();
    }

    public interface GetListOfActiveAnimalRealm{
        RealmResults<AnimalRealm> getListOfActiveAnimalRealm();
    }

    /*
    *@method onAttach
    * Método onAttach com o contexto
    */
    @Override
    public void onAttach(Context context) {
        // Runs before any view callback, so all four callbacks are set before onViewCreated or
        // onResume read them.
        super.onAttach(context);
        try {
            // The host context must implement all four interfaces. The first one it lacks throws a
            // ClassCastException that names the missing interface.
            this.mGetListOfBreedRealmCallback = (GetListOfBreedRealm) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetListOfBreedRealm");
        }
        try {
            this.mGetListOfCategoryRealmCallback = (GetListOfCategoryRealm) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetListOfCategoryRealm");
        }
        try {
            this.mGetListOfAnimalLotRealmCallback = (GetListOfAnimalLotRealm) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetListOfAnimalLotRealm");
        }
        try {
            this.mGetListOfActiveAnimalRealmCallback = (GetListOfActiveAnimalRealm) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetListOfAnimalRealm");
        }
    }

    /*
    * @method onAttach
    * Método onAttach com a atividade
    */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /*
    * @method onCreate
    * Método onCreate para criação do fragmento
    */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
    * @method onCreateView
    * Método onCreateView para a construção da view
    */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.herd_weight_graphic_fragment, container, false);
    }

    /*
    * @method onViewCreated
    * Método onViewCreated para o tratamento dos componentes de visualização.
    */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Carrega a view principal
        this.filterLayout = getView().findViewById(R.id.filter);

        //LayoutParams para os elementos filhos (labels de informação)
        RelativeLayout.LayoutParams layoutParamsChildren = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


        //Para cada raça recupearda via Realm
        for(int i =0; i< this.mGetListOfBreedRealmCallback.getListOfBreedRealm().size(); i++) {

            //Cria o texto
            TextView textView = new TextView(view.getContext().getApplicationContext());

            //Configura o texto
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setPadding((int) dpToPx(16), (int) dpToPx(8), (int) dpToPx(16), (int) dpToPx(8));
            textView.setBackgroundResource(R.drawable.label_bg);
            textView.setText(this.mGetListOfBreedRealmCallback.getListOfBreedRealm().get(i).getDescription());
            textView.setTextColor(Color.WHITE);

            //Adiciona à view
            this.filterLayout.addView(textView, layoutParamsChildren);
        }



        // Categories and lots are skipped when their list is null. The breed list above has no
        // such check.
        if(this.mGetListOfCategoryRealmCallback.getListOfCategoryRealm()!= null) {

            //Para cada categoria recupearda via Realm
            for (int i = 0; i < this.mGetListOfCategoryRealmCallback.getListOfCategoryRealm().size(); i++) {

                //Cria o texto
                TextView textView = new TextView(view.getContext().getApplicationContext());

                //Configura o texto
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setPadding((int) dpToPx(16), (int) dpToPx(8), (int) dpToPx(16), (int) dpToPx(8));
                textView.setBackgroundResource(R.drawable.label_bg);
                textView.setText(this.mGetListOfCategoryRealmCallback.getListOfCategoryRealm().get(i).getDescription());
                textView.setTextColor(Color.WHITE);

                //Adiciona à view
                this.filterLayout.addView(textView, layoutParamsChildren);
            }
        }



        if(this.mGetListOfAnimalLotRealmCallback.getListOfAnimalLotRealm()!= null) {

            //Para cada lote recupearda via Realm
            for (int i = 0; i < this.mGetListOfAnimalLotRealmCallback.getListOfAnimalLotRealm().size(); i++) {

                //Cria o texto
                TextView textView = new TextView(view.getContext().getApplicationContext());

                //Configura o texto
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setPadding((int) dpToPx(16), (int) dpToPx(8), (int) dpToPx(16), (int) dpToPx(8));
                textView.setBackgroundResource(R.drawable.label_bg);
                textView.setText(this.mGetListOfAnimalLotRealmCallback.getListOfAnimalLotRealm().get(i).getName());
                textView.setTextColor(Color.WHITE);

                //Adiciona à view
                this.filterLayout.addView(textView, layoutParamsChildren);

            }
        }

    }

    /*
     * @method onResume
     * Método onResumo para o tratamento dos dados que precisam ser mostrados
     * enquanto a view está em funcionamento
     */
    @Override
    public void onResume() {
        super.onResume();

        //Configura o gráfico de evolução de peso do rebanho (reconstrói o gráfico)
        setup();
    }

    /*
     * @method setup
     * Método setup para a configuração do gráfico de barras da aplicação
     */
    private void setup() {

        //Recupera a lista de animais ativos
        this.animals = this.mGetListOfActiveAnimalRealmCallback.getListOfActiveAnimalRealm();

        //Configura o gráfico
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.getXAxis().setAxisMinimum(0);
        chart.getAxisRight().setEnabled(false);
        chart.setNoDataText(this.getString(R.string.chart_no_data_text));

        //Cria os dados a ser mostrados no gráfico
        BarData data = getBarData();

        //Seta os dados no gráfico
        chart.setData(data);

        //Cria a descrição do gráfico
        Description description = new Description();
        description.setText(this.getString(R.string.cahrt_description_evolucao_peso_rebanho));
        description.setPosition(10, 40);
        description.setTextAlign(Paint.Align.LEFT);
        description.setTextSize(12);

        //Seta a descrição no gráfico
        chart.setDescription(description);
        // Animates both axes over 2000 ms each.
        chart.animateXY(2000, 2000);

        //Cria os labels que ficarão no eixo X
        ArrayList labels = getLabels();

        //Configura o eixo X para ficar na parte inferior do gráfico
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Six labels, one per bar. Granularity 1 keeps a label from falling between two bars.
        xAxis.setLabelCount(COUNT_BARS);
        xAxis.setGranularity(1);
        xAxis.setCenterAxisLabels(false);
        xAxis.setTextSize(12);

        //Formata os valores (nomes dos meses)
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));

        // Pads the axis by half a bar on the left, so the first bar, centred at x = 0, is not
        // clipped. With a bar width of 0.8 the axis runs from -0.4 to 5.6. A new BarData is built
        // for each call, which recomputes every weight.
        xAxis.setAxisMinimum(0 - getBarData().getBarWidth() / 2);
        xAxis.setAxisMaximum(labels.size() - getBarData().getBarWidth() / 2);

        //Seta o eixo do lado esquerdo do gráfico
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(10f);
        // The Y axis starts at zero, so bar heights stay proportional to total weight.
        leftAxis.setAxisMinimum(0);

        // Ajusta legendas
        Legend leg = chart.getLegend();
        leg.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        leg.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        leg.setOrientation(Legend.LegendOrientation.VERTICAL);
        leg.setDrawInside(true);
        leg.setYOffset(0f);
        leg.setXOffset(10f);
        leg.setYEntrySpace(0f);
        leg.setTextSize(12);
        // The legend is configured but then disabled, so none of the settings above are visible.
        leg.setEnabled(false);
        chart.invalidate();
    }


    /*
     * @method onActivityCreated
     * Método onActivityCreated para a configuração correta de cada view, segundo suas ids
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Carrega do gráfico
        this.chart = (BarChart) getView().findViewById(R.id.chart);
    }

    /**
     * @method getBarData
     * Método que recupera a informação para o gráfico de barra
     *
     * @return BarData - informação
     */
    public BarData getBarData() {

        //Cria a lista de barras
        ArrayList<BarEntry> valueSet1 = new ArrayList<>();

        //Data atal
        DateTime date = new DateTime();

        //Para cada mês até a quantidade de barras
        for(int i = 0; i< COUNT_BARS; i++){

            //Recupera o peso total do rebanho no mês atual
            float value = getWeight(date);

            //coloca a informação na posicição correta
            valueSet1.add(0, new BarEntry(COUNT_BARS-1-i,  value));

            //Avança para o mês anterior
            date = date.minusMonths(1);
        }

        //Cria o data set
        BarDataSet set1;
        // One data set with a single colour. The legend label comes from R.string.peso_total.
        set1 = new BarDataSet(valueSet1, this.getString(R.string.peso_total));

        //Seta a cor para cada item
        set1.setColor(ColorTemplate.getHoloBlue());

        //Seta o tamanho do texto
        set1.setValueTextSize(12);

        //Seta os dados
        BarData data = new BarData(set1);

        //retorn os dados
        return data;
    }

    /**
     * @method getLabels
     * Método que retorna os labels  do gráfico de barras
     *
     * @return ArrayList - Lista com os labels do gráfico de barras
     */
    private ArrayList getLabels(){

        //Cria a lista de labels
        ArrayList labels = new ArrayList<String>();

        //Data atual
        DateTime date = new DateTime();

        //Para cada mês
        for(int i = 0; i< COUNT_BARS; i++){

            //Coloca a informação na posição correta
            labels.add(0, date.monthOfYear().getAsShortText());

            //Avança para o mês anterior
            date = date.minusMonths(1);
        }

        return labels;
    }

    /*
     * @method getWeight
     * Método getWeight para a recuperação do peso total do rebanho ao fim do mês informado
     */
    private float getWeight(DateTime date){

        //Primeiro dia do mês de referência
        DateTime searchDate = new DateTime(date.getYear(), date.getMonthOfYear(), 1, 0,0);

        //Seta a data máxima de acordo com o período de ocorrência
        searchDate = searchDate.dayOfMonth().withMaximumValue();
        // The cut-off becomes the last day of the month at 23:59:59. Milliseconds are left at 0.
        searchDate = searchDate.hourOfDay().withMaximumValue();
        searchDate = searchDate.minuteOfHour().withMaximumValue();
        searchDate = searchDate.secondOfMinute().withMaximumValue();

        //Peso de referência
        float weight = 0;

        //Para cada animal
        for(int i = 0; i< this.animals.size(); i++){

            //Recupera a lista de pesagens ativas no período desejado
            List<ZooEventRealm> pesagens = this.animals.get(i).getListOfActivePesagens();

            //Remove as pesagens maiores que a data de referência
            removePesagensAfter(searchDate, pesagens);

            //Ordena por mais recente
            Collections.sort(pesagens);

            //Soma o peso desse animal
            if(pesagens != null && !pesagens.isEmpty())
                weight += pesagens.get(0).getPesagemPeso().floatValue();
        }

        //Retorna a soma dos pesos
        return  weight;
    }

    //Método que limpa das listas de informação todos os dados que aconteceram maior que uma data de referência
    private void removePesagensAfter(DateTime breakDate, List<ZooEventRealm> elements){

        //Se a lista não é vazia
        if(elements != null && ! elements.isEmpty()) {

            //Cria a lista auxiliar para a remoção
            List<ZooEventRealm> auxForRemove = new ArrayList<>();

            //Para cada elemento
            for (int i = 0; i < elements.size(); i++) {
                //Se satisfaz
                if (new DateTime(elements.get(i).getDateOfOccurrence()).isAfter(breakDate)) {
                    //adiciona no array auxiliar
                    auxForRemove.add(elements.get(i));
                }
            }

            //Se o auxiliar não é vazio
            if (!auxForRemove.isEmpty()) {
                //Remove os elementos da ação
                elements.removeAll(auxForRemove);
            }

        }
    }
}
