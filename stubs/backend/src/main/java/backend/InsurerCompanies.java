package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * The insurers of a token status (its "companies", InsuranceCompanyClientDto) follow the stored insurers: those of
 * token.json's status, and each insurer that the insurer page has saved since (insurer-configs.json, InsurerDto, stamped
 * by its save), in place of its listed entry or after them, in the client's form: its id, packages (with their texts,
 * the company's name among them), language, assistance contacts, currencies, follow-up window, parent, virtual type, id
 * fields, and who saved it last and when (a listed one keeps the rest of its entry, e.g. its logos).
 * A new insurer also gets its partner customization and a CURRENT pricing revision with no rows (saved).
 */
final class InsurerCompanies {

    private InsurerCompanies() {
    }

    static void add(Store store, JSONObject status) throws JSONException {
        JSONArray companies = status.optJSONArray("companies");
        JSONArray insurers = (JSONArray) store.doc("insurer-configs.json");
        for (int i = 0; companies != null && i < insurers.length(); i++) {
            JSONObject insurer = insurers.getJSONObject(i);
            JSONObject listed = null;
            for (int c = 0; c < companies.length() && listed == null; c++) {
                listed = companies.getJSONObject(c).optLong("companyId") == insurer.optLong("companyId") ? companies.getJSONObject(c) : null;
            }
            if (listed == null) {
                companies.put(client(insurer, new JSONObject()));
            } else if (insurer.has("lastUpdateTimestamp")) {
                client(insurer, listed);
            }
        }
    }

    /**
     * A text of the company's first package (e.g. its NAME or INTERNAL_NAME), as the app reads it from the companies
     * of a token status (InsuranceDetails.localizeCompany), or null.
     */
    static Object text(Store store, Object companyId, String key) throws JSONException {
        JSONObject status = ((JSONObject) store.doc("token.json")).getJSONObject("status");
        status = new JSONObject().put("companies", new JSONArray(status.getJSONArray("companies").toString()));
        add(store, status);
        JSONArray companies = status.getJSONArray("companies");
        for (int c = 0; c < companies.length(); c++) {
            JSONArray packages = companies.getJSONObject(c).optJSONArray("packages");
            if (Store.text(companies.getJSONObject(c).opt("companyId")).equals(Store.text(companyId)) && packages != null && packages.length() > 0) {
                JSONObject strings = packages.getJSONObject(0).optJSONObject("strings");
                return strings == null ? null : strings.opt(key);
            }
        }
        return null;
    }

    /**
     * POST /api/v2/insurer, after its save: each package without an id gets the next free one (of the stored insurers'
     * packages); a new insurer gets its partner customization (insurer-customizations.json), as every insurer has one,
     * made by who saved it and when, and a CURRENT pricing revision with no rows (insurer-pricing.json), saved as the
     * pricing page saves one (InsurerPricing); answers the saved insurer.
     */
    static Server.Reply saved(Store store, Server.Request request) throws JSONException {
        JSONObject insurer = (JSONObject) request.saved;
        JSONArray packages = insurer.optJSONArray("insurerPackages");
        JSONArray insurers = (JSONArray) store.doc("insurer-configs.json");
        for (int p = 0; packages != null && p < packages.length(); p++) {
            if (packages.optJSONObject(p) != null && packages.getJSONObject(p).optLong("packageId") == 0) {
                long next = 1;
                for (int i = 0; i < insurers.length(); i++) {
                    JSONArray stored = insurers.getJSONObject(i).optJSONArray("insurerPackages");
                    for (int j = 0; stored != null && j < stored.length(); j++) {
                        next = Math.max(next, stored.optJSONObject(j) == null ? 0 : stored.getJSONObject(j).optLong("packageId") + 1);
                    }
                }
                packages.getJSONObject(p).put("packageId", next);
            }
        }
        JSONArray customizations = (JSONArray) store.doc("insurer-customizations.json");
        boolean found = false;
        for (int i = 0; i < customizations.length() && !found; i++) {
            found = customizations.getJSONObject(i).optLong("insurerId") == insurer.optLong("companyId");
        }
        if (!found) {
            customizations.put(new JSONObject().put("insurerId", insurer.opt("companyId")).put("comments", "")
                    .put("lastModifierName", insurer.opt("lastModifierName")).put("lastUpdateTimestamp", insurer.opt("lastUpdateTimestamp")));
            Server.Request pricing = new Server.Request("POST", "/api/v2/insurer/{insurerId}/pricing", new java.util.HashMap<>(), "{\"details\": []}", request.token);
            pricing.pathParams.put("insurerId", Store.text(insurer.opt("companyId")));
            pricing.session = request.session;
            InsurerPricing.save(store, pricing);
        }
        return new Server.Reply(HttpURLConnection.HTTP_OK, insurer.toString());
    }

    private static JSONObject client(JSONObject insurer, JSONObject company) throws JSONException {
        JSONArray idFields = new JSONArray();
        JSONArray fields = insurer.optJSONArray("insuranceIdFields");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            idFields.put(fields.getJSONObject(i).opt("insuranceIdFields"));
        }
        company.put("companyId", insurer.opt("companyId"))
                .put("parentInsurerId", insurer.opt("parentId"))
                .put("packages", insurer.optJSONArray("insurerPackages") == null ? new JSONArray() : insurer.getJSONArray("insurerPackages"))
                .put("language", insurer.opt("defaultLanguage"))
                .put("assistancePhone", insurer.opt("insurerPhone"))
                .put("assistanceEmail", insurer.opt("assistanceEmail"))
                .put("primaryCurrency", insurer.opt("defaultCurrencyForUsers"))
                .put("currencyList", insurer.optJSONArray("currencies") == null ? new JSONArray() : insurer.getJSONArray("currencies"))
                .put("followUpWindowLength", insurer.opt("followUpWindowInDays"))
                .put("visitSummaryRequiredEnum", insurer.opt("visitSummaryRequired"))
                .put("contactLostPatient", insurer.opt("contactLostCustomers"))
                .put("companyVirtual", insurer.opt("virtualType"))
                .put("idFields", idFields)
                .put("logos", company.has("logos") ? company.get("logos") : new JSONObject())
                .put("permissibleOwners", company.has("permissibleOwners") ? company.get("permissibleOwners") : new JSONArray())
                .put("companyCountries", company.has("companyCountries") ? company.get("companyCountries") : new JSONArray())
                .put("companySpecialties", company.has("companySpecialties") ? company.get("companySpecialties") : new JSONArray())
                .put("lastModifierName", insurer.opt("lastModifierName"))
                .put("lastUpdateTimestamp", insurer.opt("lastUpdateTimestamp"));
        return company;
    }
}
