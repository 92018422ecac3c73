// Placeholder for the consent bridge script that ConsentWebClient loads.
