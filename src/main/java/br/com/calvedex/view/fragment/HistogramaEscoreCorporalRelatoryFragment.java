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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.nex3z.flowlayout.FlowLayout;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/*
* @class HistogramaEscoreCorporalRelatoryFragment
* Classe que representa a tela de relatório que mostra através de um histograma a distribuição do score corporal
* para os animais ativos de acordo com a interface.
* */

public class HistogramaEscoreCorporalRelatoryFragment extends BaseFragment {

    //Constante para a quantidade de barras no gráfico
    private final int COUNT_BARS = 9;

    /**
     * Callbacks usados para recuperar os dados da atividade
     * que implementa esse fragmento.
     */
    private GetListOfAnimalLotRealm mGetListOfAnimalLotRealmCallback;
    /**
     * Set in onAttach. The context must implement every interface below.
     */
    private GetListOfCategoryRealm mGetListOfCategoryRealmCallback;
    private GetListOfBreedRealm mGetListOfBreedRealmCallback;
    private GetListOfActiveAnimalRealm mGetListOfActiveAnimalRealmCallback;
    private GetActualScore mGetActualScoreCallback;

    //Elementos de visualização
    private BarChart chart;
    private FlowLayout filterLayout;

    //Lista dee animais
    private RealmResults<AnimalRealm> animals;

    //Interfaces associadas aos dados a ser trabalhados no relatório feito pela activity que o contriu.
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

    public interface GetActualScore{
        /**
         * Returns the current body condition score of one animal, looked up by its oid. A null
         * return is never counted.
         */
        Double getActualScore(Long animalId);
    }

    /*
    * @method onAttach
    * Padrão do método para ciar a fragment com o contexto.
    * */
    @Override
    public void onAttach(Context context) {
        // Each cast fails with a ClassCastException that names the interface the context lacks.
        super.onAttach(context);
        try {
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

        try {
            // The fifth callback. Only this fragment needs it, and getQuantityOfAnimals relies on
            // it.
            this.mGetActualScoreCallback = (GetActualScore) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetActualScore");
        }
    }

    /*
    * @method onAttach
    * Padrão do método para ciar a fragment com a atividade.
    * */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /*
    * @method onCreate
    * Padrão do método para ciar a fragment.
    * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
    * @method onCreateView
    * Método para criar a construção o objeto View.
    * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.herd_body_condition_score_graphic_fragment, container, false);
    }

    /*
    * @method onViewCreated
    * Método para tratar os dados que precisão ser colocados na view criada pelo onCreteView.
    * */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //captura a view
        this.filterLayout = getView().findViewById(R.id.filter);

        //Layout para os componentes filhos
        RelativeLayout.LayoutParams layoutParamsChildren = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        //Para cada raça desejada na aplicação
        for(int i =0; i< this.mGetListOfBreedRealmCallback.getListOfBreedRealm().size(); i++) {
            //Cria a informação correspondente
            TextView textView = new TextView(view.getContext().getApplicationContext());

            //Formata
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setPadding((int) dpToPx(16), (int) dpToPx(8), (int) dpToPx(16), (int) dpToPx(8));
            textView.setBackgroundResource(R.drawable.label_bg);
            textView.setText(this.mGetListOfBreedRealmCallback.getListOfBreedRealm().get(i).getDescription());
            textView.setTextColor(Color.WHITE);

            //Adicionar a informação numa view filho previamente diagramada
            this.filterLayout.addView(textView, layoutParamsChildren);
        }



        // Categories and lots are skipped when their list is null. The breed list above has no
        // such check.
        if(this.mGetListOfCategoryRealmCallback.getListOfCategoryRealm()!= null) {
            //Para cada categoria de animal desejada na aplicação
            for (int i = 0; i < this.mGetListOfCategoryRealmCallback.getListOfCategoryRealm().size(); i++) {

                //Cria a informação correspondente
                TextView textView = new TextView(view.getContext().getApplicationContext());

                //Formata
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setPadding((int) dpToPx(16), (int) dpToPx(8), (int) dpToPx(16), (int) dpToPx(8));
                textView.setBackgroundResource(R.drawable.label_bg);
                textView.setText(this.mGetListOfCategoryRealmCallback.getListOfCategoryRealm().get(i).getDescription());
                textView.setTextColor(Color.WHITE);

                //Adicionar a informação numa view filho previamente diagramada
                this.filterLayout.addView(textView, layoutParamsChildren);
            }
        }



        if(this.mGetListOfAnimalLotRealmCallback.getListOfAnimalLotRealm()!= null) {
            //Para cada lote de animal desejada na aplicação
            for (int i = 0; i < this.mGetListOfAnimalLotRealmCallback.getListOfAnimalLotRealm().size(); i++) {

                //Cria a informação correspondente
                TextView textView = new TextView(view.getContext().getApplicationContext());

                //Formata
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setPadding((int) dpToPx(16), (int) dpToPx(8), (int) dpToPx(16), (int) dpToPx(8));
                textView.setBackgroundResource(R.drawable.label_bg);
                textView.setText(this.mGetListOfAnimalLotRealmCallback.getListOfAnimalLotRealm().get(i).getName());
                textView.setTextColor(Color.WHITE);

                //Adicionar a informação numa view filho previamente diagramada
                this.filterLayout.addView(textView, layoutParamsChildren);

            }
        }

    }

    /*
     * @method onResume
     * Método para sinalizar o que precisa configurar quando a fragment retorna de uma pausa para voltar a ficar em primeiro plano.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Carrega o setup do histograma de score corporal.
        setup();
    }

    /*
     * @method setup
     * Método para pegar os dados dos animais, gerando a configuração para a criação do gráfico no sistema.
     */
    private void setup() {
        //captura a lista de animais ativos.
        this.animals = this.mGetListOfActiveAnimalRealmCallback.getListOfActiveAnimalRealm();

        //Configura o gráfica para esse cenário.
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.getXAxis().setAxisMinimum(0);
        chart.getAxisRight().setEnabled(false);
        chart.setNoDataText(this.getString(R.string.chart_no_data_text));

        //Cria a 'coluna' que ficata do gráfico, extraindo os dados da função getBarData().
        BarData data = getBarData();

        //Aplica esses dados ao gráfico
        chart.setData(data);

        //Descrição do gráfico, indicando o que ele significa, qual dado ele pontua.
        Description description = new Description();
        description.setText(this.getString(R.string.cahrt_description_body_condition_score));
        description.setPosition(10, 40);
        description.setTextAlign(Paint.Align.LEFT);
        description.setTextSize(12);
        // The description text names the score histogram.
        description.setEnabled(true);

        //Aplica a descrição ao gráfico.
        chart.setDescription(description);

        //Anima os eixos X e Y simultaneamente por 2 segundos.
        chart.animateXY(2000, 2000);

        //Extrai as linhas referentes aos dados do eixo X, indicando a partir dos valores de score, criados em getLabels()
        ArrayList labels = getLabels();

        //Configuração para a linha do eixo X (base inferior do gráfico).
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        //Quantidade de dados que serão pontuados no gráfico, atualmente o valor está fixado no COUNT_BARS (9 colunas)
        xAxis.setLabelCount(COUNT_BARS);

        xAxis.setGranularity(1);

        //Não centraliza os labels entre as barras
        xAxis.setCenterAxisLabels(false);
        xAxis.setTextSize(12);

        //Aplica os labels ao eixo X.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));

        //Escala mímina
        xAxis.setAxisMinimum(0 - getBarData().getBarWidth() / 2);

        //Valor máximo, baseado no tamanha da linha auxiliar de labels.
        xAxis.setAxisMaximum(labels.size() - getBarData().getBarWidth() / 2);

        //Configura o eixo Y esquerdo a partir de zero e o oculta.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(10f);
        leftAxis.setAxisMinimum(0);
        // The Y axis is hidden. The counts are shown above the bars instead.
        leftAxis.setEnabled(false);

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
        leg.setEnabled(false);

        chart.invalidate();
    }


    /*
     * @method onActivityCreated
     * Padrão do método para ciar a Activity associada a fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The chart must be set before onResume calls setup.
        this.chart = (BarChart) getView().findViewById(R.id.chart);
    }

    /*
     * @method getBarData
     * Método que retorna a "coluna" referente aos dados do gráfico, aplicando a cada uma diferentes valores que serão processados para a exibição.
     */
    public BarData getBarData() {

        //Cria uma lista para armazenar os valores que serão aplicados no eixo X e Y do gráfico. (representa a colunas)
        ArrayList<BarEntry> valueSet1 = new ArrayList<>();

        //Valor inicial, baseado no menor da escala valorada.
        Double score = 1.0;

        //Para cada iteração baseado na quantida de colunas COUNT_BARS
        for (int i = 0; i < COUNT_BARS; i++) {
            //Adiciona o valor atual baseado no parametro score, aplicando a posição i as coordenadas referentes aos valores (eixo x, y)
            valueSet1.add(i, new BarEntry(i,  new Float(this.getQuantityOfAnimals(score)).floatValue()));
            //Icrementa o valor inicial baseado no score, com base no intervalo de divisão.
            score += 0.5;
        }

        //Cria os dados baseados nas colunas do gráfico.
        BarDataSet set1;

        //Aplico aqui o vetor anterior a esse conjunto de dados.
        set1 = new BarDataSet(valueSet1, this.getString(R.string.histograma_score));

        //Para baixo score em vermelho e para os altos em azul.
        set1.setColors(Color.RED,Color.RED,Color.RED,Color.RED, Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE);

        //Tamanho do texto (legenda)
        set1.setValueTextSize(12);

        //Formatador dos valores exibidos sobre as barras.
        set1.setValueFormatter(new LargeValueFormatter());

        //Retorna os dados das colunas configurados como valor e texto.
        BarData data = new BarData(set1);
        // The x positions run from 0 to 8 and match the label indexes from getLabels.
        return data;
    }

    /*
     * @method getLabels
     * Método que retorna os la das colunas que ficarão enumerados na base inferior do gráfico.
     */
    private ArrayList getLabels() {

        //Lista para armazenar o label
        ArrayList labels = new ArrayList<String>();

        //Valores que serão extraídos para representar as divisões, iniciando baseado no valor mais baixo do score.
        Double score = new Double(1.0);

        //Para cada coluna
        for (int i = 0; i < COUNT_BARS; i++) {
            //Adiciona o score na posição i da lista
            labels.add(i, score.toString());
            //incremento e intervalo baseado no cálculo dos dados realizados pelo function getBarData().
            score += 0.5;
        }

        //Devolve o dado organizado.
        return labels;
    }

    /*
     * @method getQuantityOfAnimals
     * Método que retorna a quantidade de um determinado score atual medido.
     */
    private double getQuantityOfAnimals(Double score){
        // Counts the animals whose current score equals this value exactly.
        int contador = 0;

        //Para ad animal vamos extrair a pontuação corporal atual.
        for(int i=0; i<this.animals.size(); i++){
            // Double.equals needs an exact match, so a score such as 2.3 falls into no bar. A null
            // score never matches.
            if(score.equals(this.mGetActualScoreCallback.getActualScore(this.animals.get(i).getOid())) ){
                //atualiza o contador.
                contador +=1;
            }
        }

        // Returned as a double, then narrowed to float for the BarEntry.
        return contador;
    }
}
