package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The policy history report of the back-end stand-in (GET /api/v2/policies/download.xlsx): the policies that the
 * history page's own call (GET /api/v2/policies, partner-policies.json by its search and date range) finds, one row per covered
 * person, with the columns of the page's grid (the company by its internal name, as the grid shows it), as a spreadsheet
 * (Spreadsheets).
 */
final class PolicyReports {

    private PolicyReports() {
    }

    static Server.Reply history(Store store, Server.Request request) throws JSONException {
        JSONObject match = new JSONObject().put("policyNumber~", "{search}").put("creationDate>=", "{fromDate}").put("creationDate<=", "{toDate}");
        JSONArray policies = (JSONArray) store.select("partner-policies.json", match, request, null);
        List<List<Object>> rows = new ArrayList<>();
        rows.add(Arrays.asList("Company", "User", "Created", "Number", "Start date", "End date", "Excess", "Email",
                "First name", "Last name", "Link", "Activated"));
        for (int i = 0; i < policies.length(); i++) {
            JSONObject policy = policies.getJSONObject(i);
            JSONArray people = policy.optJSONArray("people");
            for (int j = 0; people != null && j < people.length(); j++) {
                JSONObject person = people.getJSONObject(j);
                rows.add(Arrays.asList(InsurerCompanies.text(store, policy.opt("companyId"), "INTERNAL_NAME"), policy.opt("ownerUserName"), policy.opt("creationDate"),
                        policy.opt("policyNumber"), policy.opt("startDate"), policy.opt("endDate"), policy.opt("excessFee"),
                        policy.opt("email"), person.opt("firstName"), person.opt("lastName"), policy.opt("preferredLink"),
                        policy.opt("associationDate")));
            }
        }
        return Spreadsheets.reply(rows);
    }
}
