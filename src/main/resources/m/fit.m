% fit(x,y,f): fits the model f to the points (x,y) through fitm, the non-linear fit, which prints
% each parameter with its value. f is the model's text ('a*x^b') or an expression in x whose
% parameters are declared by syms (syms a; fit(x,y,a*x)).
function fit(x,y,f)
  if isstring(f)
    fitm(x,y,f);
  else
    fitm(x,y,func2str(f));
  end
end
