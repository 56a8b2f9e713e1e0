-- Starting state, dated :date, of every account whose creation is not in the audit yet (no INSERT
-- or CALCULATE row): the accounts that existed before the audit.
INSERT INTO dwh_account_audit (account_id, enable, event, created)
SELECT a.id, a.enabled, 'CALCULATE', :date
FROM account a
WHERE NOT EXISTS(SELECT 1 FROM dwh_account_audit aa WHERE aa.account_id = a.id AND aa.event IN ('INSERT', 'CALCULATE'))
