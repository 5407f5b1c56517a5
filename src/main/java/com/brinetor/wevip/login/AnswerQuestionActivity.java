/*
 * Runs a yes/no questionnaire that asks whether the account belongs to each company in a JSON
 * array passed in the intent, one company per page. A single shared map holds the parsed company
 * ids and names, plus each answer keyed by its company id. Next and back steps re-inflate the
 * layout, rebind the views and reload the current question. After the third question, task 63
 * sends the account and the joined answer string. A successful answer-check response starts task
 * 44, and a successful child-number response opens VerifCodeActivity with the answer string.
 */
package com.brinetor.wevip.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.util.AppConstants;
import com.brinetor.util.JsonUtil;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 回答问题页面
 * </p>
 */
public class AnswerQuestionActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * One-based index of the question on screen. onClick only advances while it is below 3, and
	 * goBack only lowers it while it is above 1, so it stays in 1..3.
	 */
	private int questionIndex = 1;
	private RadioGroup answerGroup;
	private RadioButton checkedButton;
	private TextView sequenceText, contentText;
	private String account;
	private Integer companyId;
	private String companyName = "";
	private String companyJson;

	/**
	 * Holds three kinds of entries: "idN" maps to the Nth company id, "company_nameN" maps to its
	 * name, and the id's string form maps to "1" or "0". For example, first company 12 answered
	 * yes gives "id1"=12 and "12"="1".
	 */
	private Map<String, Object> answers = new HashMap<String, Object>();

	public static void start(Context context, String account,
			String retCompanyList) {
		Intent intent = new Intent();
		intent.setClass(context, AnswerQuestionActivity.class);
		intent.putExtra(AppConstants.keyPhoneNum, account);
		intent.putExtra(AppConstants.keyCompany, retCompanyList);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_answer_question);
		bindViews();
		loadQuestion();
	}

	private void bindViews() {
		findViewById(R.id.btn_question_back).setOnClickListener(this);
		findViewById(R.id.next_question_layout).setOnClickListener(this);

		answerGroup = (RadioGroup) findViewById(R.id.radio_yes_group);
		answerGroup.setOnCheckedChangeListener(this);
		sequenceText = (TextView) findViewById(R.id.question_sequency);
		contentText = (TextView) findViewById(R.id.question_content);
	}

	/**
	 * Parses the JSON on every call, so each step rewrites the same "idN"/"company_nameN" entries
	 * and leaves stored answers untouched. It then fills the title and question text for
	 * questionIndex.
	 */
	private void loadQuestion() {
		account = getIntent().getStringExtra(AppConstants.keyPhoneNum);
		companyJson = getIntent().getStringExtra(AppConstants.keyCompany);
		// 解析json 串
		if (companyJson != null && !"".equals(companyJson)) {
			List<Map<String, Object>> companyInfos = JsonUtil
					.parseJsonArray(companyJson);
			for (int i = 0; i < companyInfos.size(); i++) {
				Map<String, Object> companyInfo = companyInfos.get(i);
				companyId = (Integer) companyInfo.get("id");
				companyName = (String) companyInfo.get("company_name");
				// The suffix is i + 1, so list position 0 becomes "id1" and "company_name1",
				// matching the one-based questionIndex.
				answers.put("id" + (i + 1), companyId);
				answers.put("company_name" + (i + 1), companyName);
			}
		}
		sequenceText.setText(String.format(
				getResources().getString(R.string.retrieve_password_question),
				questionIndex + ""));
		contentText.setText(String.format(getResources().getString(
				R.string.you_are_company_member), answers.get("company_name"
				+ questionIndex)));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The yes button records "1". Any other checked button records "0".
		checkedButton = (RadioButton) answerGroup.findViewById(checkedId);
		if (checkedButton.getId() == R.id.radio_yes) {
			answers.put("" + answers.get("id" + questionIndex), "1");
		} else {
			answers.put("" + answers.get("id" + questionIndex), "0");
		}

	}

	/**
	 * bindViews runs before restoreAnswer so that check() acts on the newly inflated group.
	 * Checking a radio fires onCheckedChanged, which writes back the same value.
	 */
	private void goBack() {
		if (questionIndex > 1) {
			questionIndex--;
			setContentView(R.layout.forget_answer_question);
			bindViews();
			restoreAnswer();
			loadQuestion();
		} else {
			finish();
		}
	}

	/**
	 * Re-selects the radio for an answer already given. For example, with "id2"=15 and "15"="0",
	 * radio_no is checked. When there is no stored answer, nothing is selected.
	 */
	private void restoreAnswer() {
		String companyId = answers.get("id"+questionIndex).toString();
		if(answers.containsKey(companyId)){
			if(answers.get(companyId).equals("1")){
				answerGroup.check(R.id.radio_yes);
			}else if(answers.get(companyId).equals("0")){
				answerGroup.check(R.id.radio_no);
			}
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Joins the three answers as id:answer pairs separated by "#". For ids 12, 15 and 20 answered
	 * yes, no and yes, the result is "12:1#15:0#20:1". It expects entries id1 to id3 to exist.
	 */
	private String buildAnswerString() {
		String answer = "";
		for (int i = 0; i < 3; i++) {
			if (answer != "") {
				answer += "#";
			}
			answer += answers.get("id" + (i + 1)) + ":"
					+ answers.get(answers.get("id" + (i + 1)).toString());
		}
		return answer;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_question_back:
			goBack();
			break;
		case R.id.next_question_layout:
			// Next does nothing until the current question's company id has a stored answer.
			if (!answers.containsKey("" + answers.get("id" + questionIndex))) {
				break;
			}
			if (questionIndex == 3) {
				HttpRequest task = HttpTaskFactory.getInstance().createTask(
						63);
				task.setData(account, buildAnswerString());
				showProgressDialog();
				HttpTaskFactory.getInstance().execute(task);
			} else {
				// Moving forward does not call restoreAnswer, so the next question shows no
				// selection even if it was answered before.
				questionIndex++;
				setContentView(R.layout.forget_answer_question);
				bindViews();
				loadQuestion();
			}
			break;
		default:
			break;
		}
	}

	// 使用框架时，注册响应的广播action即可
	@Override
	public final void registerFilters(IntentFilter intentFilter) {
		intentFilter.addAction("com.brinetor.wevip.kCBFetchChildNumResponse");
		intentFilter.addAction("com.brinetor.wevip.kCBCheckAnswerQuestionResponse");
	}

	// 在此处处理请求结果
	@Override
	public final void handleBroadcast(Intent intent) {
		// The dialog is dismissed first because every handled response ends the request that
		// showed it.
		dismissProgressDialog();
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchChildNumResponse")) {
			String ret = intent.getStringExtra("kResponseRet");
			if (ret.equals("0")) {
				VerifCodeActivity.startVerify(
						AnswerQuestionActivity.this, account, "1", "",
						buildAnswerString());
			} else {
				String errorMsg = intent
						.getStringExtra("kResponseMsg");
				System.out.println("error: " + errorMsg);
				showToast(errorMsg);
			}
		} else if (intent.getAction().equals(
				"com.brinetor.wevip.kCBCheckAnswerQuestionResponse")) {
			String ret = intent.getStringExtra("kResponseRet");
			// On success it chains task 44 with the account and "1". The dialog is shown again
			// because it was dismissed above.
			if (ret.equals("0")) {
				HttpRequest task = HttpTaskFactory.getInstance().createTask(
						44);
				task.setData(account, "1");
				showProgressDialog();
				HttpTaskFactory.getInstance().execute(task);
			} else {
				String errorMsg = intent
						.getStringExtra("kResponseMsg");
				System.out.println("error: " + errorMsg);
				showToast(errorMsg);
				// A failed answer check closes the page, whereas a failed child-number response
				// only shows a toast.
				finish();
			}
		}
	}
}
